package app.fab.shadow;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.google.android.material.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shadow.ShadowViewDelegate;

/**
 * The shadow and elevation of a FloatingActionButton: the padding that its shadow and its minimum
 * touch target need, handed to the shadow delegate, and the tint of its background.
 */
public abstract class ShadowFabImpl {

  static final TimeInterpolator ANIM_INTERPOLATOR = new FastOutLinearInInterpolator();

  static final int[] STATE_PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
  static final int[] STATE_FOCUSED = {android.R.attr.state_focused, android.R.attr.state_enabled};
  static final int[] STATE_HOVERED = {android.R.attr.state_hovered, android.R.attr.state_enabled};
  static final int[] STATE_ENABLED =
      {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
  static final int[] STATE_ENABLED_ANIM = {android.R.attr.state_enabled};
  static final int[] STATE_DEFAULT = {};

  final FloatingActionButton view;
  final ShadowViewDelegate shadowDelegate;
  /** The minimum touch target's size in pixels. */
  final int shadowSize;
  /** The button's background, whose colour follows the tint. */
  Drawable contentDrawable;
  float normalElevation;
  float focusedElevation;
  float pressedElevation;

  private final Rect tmpRect = new Rect();

  ShadowFabImpl(FloatingActionButton view, ShadowViewDelegate shadowDelegate) {
    this.view = view;
    this.shadowDelegate = shadowDelegate;
    this.shadowSize = view.getResources().getDimensionPixelSize(R.dimen.mtrl_fab_min_touch_target);
    this.contentDrawable = view.getBackground();
  }

  public abstract float getElevation();

  public abstract boolean shouldAddPadding();

  public abstract boolean isPaddingEnabled();

  public abstract void onCompatShadowChanged();

  public abstract void onDetached();

  public abstract void onAttachedToWindow();

  public abstract void setElevation(float elevation, float focusedTranslationZ, float pressedElevation);

  public abstract void onStateChanged(int[] state);

  /** The button's size: its custom size, else Material's normal or mini size. */
  int getSizeDimension() {
    if (view.getCustomSize() != 0) {
      return view.getCustomSize();
    }
    return view.getResources().getDimensionPixelSize(view.getSize() == FloatingActionButton.SIZE_MINI
        ? R.dimen.design_fab_size_mini : R.dimen.design_fab_size_normal);
  }

  /** True when the button alone fills its touch target, so that no inset is added for it. */
  boolean skipsShadowInset() {
    return getSizeDimension() >= shadowSize;
  }

  /** The larger of the shadow's inset, when padding is enabled, and the touch target's inset. */
  public void getPadding(Rect rect) {
    int shadowPadding = isPaddingEnabled() ? (int) Math.ceil(getElevation() + pressedElevation) : 0;
    int padding = Math.max(shadowPadding, skipsShadowInset() ? 0 : (shadowSize - getSizeDimension()) / 2);
    rect.set(padding, padding, padding, padding);
  }

  public void setBackgroundTintList(ColorStateList tintList) {
    if (contentDrawable != null) {
      contentDrawable.setTintList(tintList);
    }
  }

  /** Hands the current padding to the shadow delegate. */
  final void updateShadowState() {
    getPadding(tmpRect);
    shadowDelegate.setShadowPadding(tmpRect.left, tmpRect.top, tmpRect.right, tmpRect.bottom);
  }
}
