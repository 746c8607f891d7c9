/*
 * Floating action button shadow handling that relies on the platform elevation and translationZ
 * properties. setElevation builds a StateListAnimator whose entries move elevation and
 * translationZ per view state, then refreshes shadow state when padding applies. On API 21 it
 * installs none, and onStateChanged instead sets both values from the pressed, focused, hovered
 * and enabled flags. Padding comes from the superclass when compat padding is on, from the shadow
 * inset otherwise, or is zero when the inset is skipped.
 */
package app.fab.shadow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shadow.ShadowViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class LollipopFabImpl extends ShadowFabImpl {

  public LollipopFabImpl(FloatingActionButton view,
                  ShadowViewDelegate shadowDelegate) {
    super(view, shadowDelegate);
  }

  @Override
  public float getElevation() {
    return view.getElevation();
  }

  @Override
  public boolean shouldAddPadding() {
    // Padding applies when compat padding is requested or the shadow inset is not skipped. The
    // same two tests pick the branch in getPadding.
    return shadowDelegate.isCompatPaddingEnabled()
        || !skipsShadowInset();
  }

  @Override
  public boolean isPaddingEnabled() {
    return false;
  }

  @Override
  public void getPadding(Rect rect) {
    if (shadowDelegate.isCompatPaddingEnabled()) {
      super.getPadding(rect);
    } else if (!skipsShadowInset()) {
      // Even inset on each side. For example, shadowSize 56 and size 40 give (56 - 40) / 2 = 8;
      // integer division drops an odd remainder.
      int padding = (shadowSize - getSizeDimension()) / 2;
      rect.set(padding, padding, padding, padding);
    } else {
      rect.set(0, 0, 0, 0);
    }
  }

  @Override
  public void onCompatShadowChanged() {
    // no-op
  }

  @Override
  public void onDetached() {
    // no-op
  }

  @Override
  public void onAttachedToWindow() {
    updateShadowState();
  }

  /**
   * Both animators start together: elevation jumps to its target at once (duration 0) while
   * translationZ moves over 100 ms, using the shared interpolator.
   */
  public final Animator createElevationAnimator(float elevation, float translationZ) {
    AnimatorSet set = new AnimatorSet();
    set.play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
        .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, translationZ).setDuration(100));
    set.setInterpolator(ANIM_INTERPOLATOR);
    return set;
  }

  @Override
  public void setElevation(float elevation, float focusedTranslationZ, float pressedElevation) {
    if (Build.VERSION.SDK_INT == 21) {
      // API 21 uses no state list animator; only the drawable state is refreshed
      view.refreshDrawableState();
    } else {
      StateListAnimator stateListAnimator = new StateListAnimator();

      // A StateListAnimator runs the first entry whose state set matches, so the pressed entry
      // goes first to win over focused, hovered and enabled. Each entry uses the same base
      // elevation and differs only in translationZ.
      stateListAnimator.addState(STATE_PRESSED, createElevationAnimator(elevation, pressedElevation));

      stateListAnimator.addState(STATE_FOCUSED, createElevationAnimator(elevation, focusedTranslationZ));
      stateListAnimator.addState(STATE_HOVERED, createElevationAnimator(elevation, focusedTranslationZ));

      stateListAnimator.addState(STATE_ENABLED, createElevationAnimator(elevation, focusedTranslationZ));

      List<Animator> animators = new ArrayList<>();
      AnimatorSet set = new AnimatorSet();

      // Played in order: elevation is set at once, then on API 22 to 24 an extra 100 ms step goes
      // to the current translationZ, then translationZ moves down to 0 over 100 ms.
      animators.add(ObjectAnimator.ofFloat(view, "elevation", elevation)
          .setDuration(0));
      if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
        // On API 22-24, animate to the current translationZ first
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z,
            view.getTranslationZ())
            .setDuration(100));
      }
      animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0f)
          .setDuration(100));
      set.playSequentially(animators.toArray(new Animator[0]));
      set.setInterpolator(ANIM_INTERPOLATOR);
      stateListAnimator.addState(STATE_ENABLED_ANIM, set);

      // Default state: elevation and translationZ back to 0
      stateListAnimator.addState(STATE_DEFAULT, createElevationAnimator(0f, 0f));

      view.setStateListAnimator(stateListAnimator);
    }

    if (shouldAddPadding()) {
      updateShadowState();
    }
  }

  @Override
  public void setBackgroundTintList(ColorStateList tintList) {
    // A ripple content drawable takes the tint as its ripple colour after RippleUtils adjusts it.
    // Any other drawable falls back to the superclass handling.
    if (contentDrawable instanceof RippleDrawable) {
      ((RippleDrawable) contentDrawable).setColor(RippleUtils.sanitizeRippleDrawableColor(tintList));
    } else {
      super.setBackgroundTintList(tintList);
    }
  }

  @Override
  public void onStateChanged(int[] state) {
    if (Build.VERSION.SDK_INT == 21) {
      // On API 21 the elevation and translationZ are set directly
      if (view.isEnabled()) {
        view.setElevation(normalElevation);
        // Pressed is tested before focused or hovered, so a button that is pressed and focused
        // gets pressedElevation. A disabled button drops both values to 0.
        if (view.isPressed()) {
          view.setTranslationZ(pressedElevation);
        } else if (view.isFocused() || view.isHovered()) {
          view.setTranslationZ(focusedElevation);
        } else {
          view.setTranslationZ(0f);
        }
      } else {
        view.setElevation(0f);
        view.setTranslationZ(0f);
      }
    }
  }
}
