/*
 * Checks LollipopFabImpl under Robolectric with a real FloatingActionButton and a
 * ShadowViewDelegate that records what it is given. The tests cover the padding handed to the
 * delegate, the state-driven elevation animator, the background tint, and what happens on attach
 * and on a state change. An expected inset of 4 on each side is half of the 8-pixel gap between
 * the minimum touch target and a mini button at Robolectric's default density. A normal-size
 * button fills the target and gets no inset.
 */
package app.fab.shadow

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.shadow.ShadowViewDelegate
import com.paninbrsoft.tether.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LollipopFabImplTest {
    /** What the button does with the shadow: keeps the padding it is given. */
    class Delegate(var compatPadding: Boolean) : ShadowViewDelegate {
        /**
         * Starts at -1 on every side, so a test can tell whether any padding was handed over.
         */
        val padding = Rect(-1, -1, -1, -1)
        override fun getRadius() = 0f
        override fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) = padding.set(left, top, right, bottom)
        override fun setBackgroundDrawable(background: Drawable?) {}
        /**
         * Lets a test turn compat padding on after the impl is built.
         */
        override fun isCompatPaddingEnabled() = compatPadding
    }

    /**
     * FloatingActionButton reads Material attributes from its theme, so it is built in the app's
     * theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    private fun fab(size: Int) = FloatingActionButton(context).apply { this.size = size }

    @Before
    fun setUp() {
        // With the choreographer paused, animators advance only as the looper clock is moved on.
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun elevationAnimatesWithStateAndPadsTheTouchTarget() {
        val fab = fab(FloatingActionButton.SIZE_MINI)
        val delegate = Delegate(false)
        val before = fab.stateListAnimator
        // The arguments are elevation, focused translation Z and pressed elevation; setting them
        // replaces the button's state list animator and updates the delegate's padding.
        LollipopFabImpl(fab, delegate).setElevation(2f, 4f, 6f)
        assertNotSame(before, fab.stateListAnimator)
        assertEquals(Rect(4, 4, 4, 4), delegate.padding)
        fab.isPressed = true
        // 300 ms of looper clock lets the pressed-state animation finish, after which translation
        // Z holds the pressed value of 6 and elevation stays 2.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(2f, fab.elevation)
        assertEquals(6f, fab.translationZ)
    }

    @Test
    fun paddingWithAndWithoutCompatPadding() {
        val delegate = Delegate(false)
        val normal = LollipopFabImpl(fab(FloatingActionButton.SIZE_NORMAL), delegate)
        val rect = Rect()
        assertFalse(normal.shouldAddPadding())
        normal.getPadding(rect)
        assertEquals(Rect(0, 0, 0, 0), rect)
        // Turning compat padding on flips shouldAddPadding, and a mini button still gets the
        // 4-pixel inset.
        delegate.compatPadding = true
        assertTrue(normal.shouldAddPadding())
        LollipopFabImpl(fab(FloatingActionButton.SIZE_MINI), delegate).getPadding(rect)
        assertEquals(Rect(4, 4, 4, 4), rect)
    }

    @Test
    fun tintSetsTheRippleColour() {
        val fab = fab(FloatingActionButton.SIZE_NORMAL)
        // On screen, the button's background is Material's ripple.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().setContentView(fab)
        // Runs the main-looper work that is pending after the button is shown.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        LollipopFabImpl(fab, Delegate(false)).setBackgroundTintList(ColorStateList.valueOf(Color.RED))
        val state = (fab.background as RippleDrawable).constantState
        // The ripple keeps its colour in a private field of its constant state, which is read here
        // by reflection.
        assertEquals(Color.RED, ReflectionHelpers.getField<ColorStateList>(state, "mColor").defaultColor)
    }

    @Test
    fun attachUpdatesShadowAndStateChangeLeavesElevation() {
        val fab = fab(FloatingActionButton.SIZE_MINI)
        val delegate = Delegate(false)
        val impl = LollipopFabImpl(fab, delegate)
        impl.onAttachedToWindow()
        assertEquals(Rect(4, 4, 4, 4), delegate.padding)
        val elevation = fab.elevation
        // A pressed state alone leaves elevation and translation Z as they were.
        impl.onStateChanged(intArrayOf(android.R.attr.state_pressed))
        assertEquals(elevation, fab.elevation)
        assertEquals(0f, fab.translationZ)
    }
}
