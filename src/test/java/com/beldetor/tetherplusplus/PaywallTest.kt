/*
 * Robolectric tests of the paywall and its billing path against a BillingStore holding one premium
 * product priced $2.99. Tests install the store, open the paywall and wait for the price, then
 * drive purchases, history restores and error cases. They check the saved premium flag, the
 * store's acknowledgement and the error dialog's title and message.
 */
package com.beldetor.tetherplusplus

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import app.billing.IapHelper
import b.a.a.a.d_2
import b.a.a.a.g
import com.android.billingclient.api.ProxyBillingActivity
import com.android.vending.billing.BillingStore
import com.paninbrsoft.tether.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test instance per test, so each test starts with a fresh store that knows
     * only this product.
     */
    private val store = BillingStore(app).apply { addProduct("premium", "$2.99") }

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
    }

    /**
     * Reads the saved premium flag, false when it was never written.
     */
    private fun purchased() = app.getSharedPreferences("shared_prefs_name", 0).getBoolean("prchsd", false)

    private fun purchaseButton(paywall: PaywallActivity) = paywall.findViewById<Button>(R.id.purchase)

    private fun openPaywall(): PaywallActivity {
        // Installed before the activity is built, since a paywall built without it reports no Play
        // Services; the wait ends once the price reaches the button.
        Device.installStore(store)
        val paywall = Robolectric.buildActivity(PaywallActivity::class.java).setup().get()
        Device.idleUntil { purchaseButton(paywall).text.contains("$2.99") }
        return paywall
    }

    private fun errorDialog() = Device.dialogTexts().take(2)


    @Test
    fun paywallShowsPriceRipplesAndLeaves() {
        val controller = Robolectric.buildActivity(PaywallActivity::class.java).setup()
        val paywall = controller.get()
        assertTrue(paywall.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP != 0)
        val ripple = paywall.findViewById<RippleView>(R.id.ripple)
        // The timings add up: one ring at 400 ms, two at 400 + 800 = 1200 ms.
        Device.idleFor(400)
        assertEquals(1, ripple.rings.size)
        Device.idleFor(800)
        assertEquals(2, ripple.rings.size)
        val close = paywall.findViewById<ImageButton>(R.id.close)
        assertNotNull("the close button shows its word", close.drawable)
        close.performClick()
        assertTrue(paywall.isFinishing)
        controller.destroy()
        // The snapshot is taken after destroy, so a ring that appears a second later fails the
        // check: the ripple must stop adding rings once the activity is gone.
        val running = ripple.rings.toList()
        Device.idleFor(1000)
        assertTrue(running.containsAll(ripple.rings))

        val other = Robolectric.buildActivity(PaywallActivity::class.java).setup().get()
        shadowOf(other).clickMenuItem(android.R.id.home)
        assertTrue(other.isFinishing)
    }

    @Test
    fun purchaseLetThroughIsAcknowledgedAndSaved() {
        val paywall = openPaywall()
        assertEquals("Buy premium for $2.99", purchaseButton(paywall).text.toString())
        purchaseButton(paywall).performClick()
        Device.purchase(paywall, store)
        // Before payNextPurchase, the same click and purchase step leave the flag unset.
        assertFalse(purchased())

        store.payNextPurchase()
        purchaseButton(paywall).performClick()
        Device.purchase(paywall, store)
        Device.idleUntil { purchased() }
        // single() throws unless the history holds exactly one record, and that record must be
        // marked acknowledged.
        val history = store.getPurchaseHistory(app.packageName, "inapp").getStringArrayList("INAPP_PURCHASE_DATA_LIST")!!
        assertTrue(JSONObject(history.single()).getBoolean("acknowledged"))

        val main = Device.launchMain().get()
        // With premium saved, starting the hotspot shows no dialog and a service runs.
        main.findViewById<Button>(R.id.toggle_hotspot).performClick()
        assertNull(ShadowDialog.getLatestDialog())
        assertNotNull(Device.runServices())
        shadowOf(main).clickMenuItem(R.id.pro)
        assertEquals("You have premium", Device.dialogTexts()[0])
    }

    @Test
    fun historyRestoresPremiumAndBuyingAgainFails() {
        store.recordPurchase("premium")
        val paywall = openPaywall()
        // The recorded purchase alone sets the flag once the paywall loads; buying again then
        // fails as owned.
        Device.idleUntil { purchased() }
        purchaseButton(paywall).performClick()
        Device.step()
        assertEquals(listOf("Purchase error", "ITEM_ALREADY_OWNED"), errorDialog())
    }

    @Test
    fun noStoreSaysNoPlayServices() {
        val paywall = Robolectric.buildActivity(PaywallActivity::class.java).setup().get()
        Device.step()
        // No store was installed here, so the purchase click finds no product details.
        assertEquals(listOf("Purchase error", "No Google Play Services available"), errorDialog())
        purchaseButton(paywall).performClick()
        assertEquals("Product details not loaded, please wait or check your internet connection", errorDialog()[1])
    }

    @Test
    fun resultCodesShowTheirNames() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = IapHelper(activity, { }, { })
        val names = mapOf(-3 to "SERVICE_TIMEOUT", -2 to "FEATURE_NOT_SUPPORTED", -1 to "SERVICE_DISCONNECTED",
            2 to "SERVICE_UNAVAILABLE", 3 to "BILLING_UNAVAILABLE", 4 to "ITEM_UNAVAILABLE", 5 to "DEVELOPER_ERROR",
            6 to "ERROR", 7 to "ITEM_ALREADY_OWNED", 8 to "ITEM_NOT_OWNED", 12 to "ERROR", 0 to null, 1 to null)
        for ((code, name) in names) {
            // Cleared each round, so the dialog read is the one this code raised, or none.
            ShadowDialog.reset()
            // Feeds the result straight to the helper's purchase callback with no purchases. Codes
            // 6 and 12 both give ERROR; 0 and 1 (OK and USER_CANCELED in Play Billing) raise no
            // dialog, so getOrNull(1) is null.
            helper.a(g().apply { a = code }, null)
            assertEquals("code $code", name, errorDialog().getOrNull(1))
        }
    }

    @Test
    fun missingCapabilitiesStopTheLaunch() {
        val paywall = openPaywall()
        // Reaches the billing client through the click listener's argument, the paywall's
        // IapHelper.
        val client = (shadowOf(purchaseButton(paywall)).onClickListener as ClickHandler).let { (it.argument as IapHelper).billingClient as d_2 }
        val flags = listOf({ on: Boolean -> client.s = on }, { on: Boolean -> client.k = on }, { on: Boolean -> client.p = on })
        // Each flag is cleared, tried and set back, so one flag is off per round and each alone
        // must block the launch.
        for (flag in flags) {
            flag(false)
            purchaseButton(paywall).performClick()
            Device.step()
            assertEquals("FEATURE_NOT_SUPPORTED", errorDialog()[1])
            flag(true)
        }
        // d_2.a() requires state 2, so state 0 counts as disconnected.
        client.a = 0
        purchaseButton(paywall).performClick()
        Device.step()
        assertEquals("SERVICE_DISCONNECTED", errorDialog()[1])
        // No ProxyBillingActivity was started, so no buy flow was launched.
        assertNull(shadowOf(paywall).nextStartedActivity?.takeIf { it.component?.className == ProxyBillingActivity::class.java.name })
    }
}
