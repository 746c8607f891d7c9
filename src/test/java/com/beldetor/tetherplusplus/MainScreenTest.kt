/*
 * Robolectric tests of the main screen: its idle state on launch, its toolbar menu, the paywall on
 * first launch only, and where Help and Pro lead with and without premium. Each test launches
 * activities, then reads views and the next started activity.
 */
package com.beldetor.tetherplusplus

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.paninbrsoft.tether.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() {
        // Pauses Robolectric's choreographer before each test, so frame callbacks run only when a
        // test advances the clock.
        ShadowChoreographer.setPaused(true)
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call reports the
     * next unread start, or null when none is queued.
     */
    private fun started(main: MainActivity) = shadowOf(main).nextStartedActivity?.component?.className

    @Test
    fun mainScreenStartsDisabled() {
        val main = Device.launchMain().get()
        Device.step()
        assertEquals("Disabled", main.findViewById<TextView>(R.id.status).text)
        assertEquals("Start hotspot", main.findViewById<TextView>(R.id.toggle_hotspot).text)
        assertEquals("", main.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("", main.findViewById<TextView>(R.id.password).text.toString())
        val hidden = listOf(R.id.hint, R.id.edit_name_pass, R.id.connected_devices, R.id.recycler_view)
        // distinct() folds the four visibilities, so the result equals listOf(INVISIBLE) only when
        // every view in hidden is INVISIBLE.
        assertEquals(listOf(View.INVISIBLE), hidden.map { main.findViewById<View>(it).visibility }.distinct())
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        assertEquals(listOf("Help", "Pro"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun firstLaunchOpensPaywallOnce() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(PaywallActivity::class.java.name, started(first))
        // The second activity runs in the same application as the first, so what the first launch
        // stored decides that no paywall starts now.
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(started(second))
    }

    @Test
    fun helpMenuAndHintOpenHelp() {
        val main = Device.launchMain().get()
        shadowOf(main).clickMenuItem(R.id.help)
        val help = Device.openStarted(main, HelpActivity::class.java)
        assertEquals(help.getString(R.string.help_text), help.findViewById<TextView>(R.id.help_text).text.toString())
        main.findViewById<TextView>(R.id.hint).performClick()
        assertEquals(HelpActivity::class.java.name, started(main))
    }

    @Test
    fun proMenuOpensPaywallUnlessPremium() {
        val main = Device.launchMain().get()
        shadowOf(main).clickMenuItem(R.id.pro)
        assertEquals(PaywallActivity::class.java.name, started(main))
        Device.restorePremium()
        shadowOf(main).clickMenuItem(R.id.pro)
        assertEquals(listOf("You have premium", "Thank you: premium is active on this device."), Device.dialogTexts().take(2))
        // With premium, Pro shows a dialog instead, so nothing is started.
        assertNull(started(main))
    }
}
