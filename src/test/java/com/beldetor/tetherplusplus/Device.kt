package com.beldetor.tetherplusplus

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.billing.IapHelper
import java.time.Duration
import com.android.billingclient.api.ProxyBillingActivity
import com.android.vending.billing.BillingStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiP2pManager

/**
 * The device's part, which Robolectric does not play by itself: the Play Store, the service
 * starts, the purchase screen and a Wi-Fi Direct group made from what the app asks for.
 */
object Device {
    private var service: ServiceController<TetherService>? = null

    /** Installs the billing store stand-in as the device's Play Store billing service. */
    fun installStore(store: BillingStore) {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(
            component, IntentFilter("com.android.vending.billing.InAppBillingService.BIND"))
        shadowOf(app).setComponentNameAndServiceForBindService(component, store)
    }

    /**
     * Runs the main looper for 20 ms of its clock, past the next frame: until the frame runs, the
     * barrier that a layout pass puts on the looper holds back every other message.
     */
    fun step() = idleFor(20)

    /** Runs the main looper while its clock moves on by the given time. */
    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until the condition holds, while background tasks finish. */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            step()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Hands each start of TetherService to the one service, as the device does; null without one. */
    fun runServices(): TetherService? {
        step()
        val app = RuntimeEnvironment.getApplication()
        if (service?.get()?.application !== app) service = null
        while (true) {
            service?.let { if (shadowOf(it.get()).isStoppedBySelf) { it.destroy(); service = null } }
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className != TetherService::class.java.name) continue
            val controller = service ?: Robolectric.buildService(TetherService::class.java, intent).create()
            service = controller
            controller.withIntent(intent).startCommand(0, 1)
            step()
        }
        return service?.get()
    }

    /** Opens the activity that the given one started last. */
    fun <T : Activity> openStarted(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == type.name) { "started $intent" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Buys premium before: the store's history holds it, and the paywall restores it. */
    fun restorePremium() {
        val store = BillingStore(RuntimeEnvironment.getApplication())
        store.addProduct("premium", "$2.99")
        store.recordPurchase("premium")
        installStore(store)
        val paywall = Robolectric.buildActivity(PaywallActivity::class.java).setup().get()
        idleUntil { IapHelper.companion.isPurchased(paywall) }
    }

    /** Launches MainActivity as after its first launch, with the location permission and Wi-Fi. */
    fun launchMain(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("utils_shared_prefs_name", 0).edit().putBoolean("is_first_launch", false).commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** The texts of the latest dialog, title first. */
    fun dialogTexts(): List<String> {
        val texts = ArrayList<String>()
        fun collect(view: View) {
            if (view is TextView && view.isShown && view.text.isNotEmpty()) texts.add(view.text.toString())
            if (view is ViewGroup) for (index in 0 until view.childCount) collect(view.getChildAt(index))
        }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { collect(it.window!!.decorView) }
        return texts
    }

    /** The store's purchase screen answers ProxyBillingActivity. */
    fun purchase(from: Activity, store: BillingStore) {
        val proxy = openStarted(from, ProxyBillingActivity::class.java)
        val request = shadowOf(proxy).lastIntentSenderRequest
        shadowOf(proxy).callOnActivityResult(request.requestCode, Activity.RESULT_OK, store.purchaseStep())
        step()
    }
}

/** The device's Wi-Fi Direct: creates the group the app asks for, reports it and removes it. */
@Implements(WifiP2pManager::class)
class DeviceWifiP2pManager : ShadowWifiP2pManager() {
    @Implementation
    override fun initialize(context: Context, looper: Looper, listener: WifiP2pManager.ChannelListener?) =
        super.initialize(context, looper, listener)

    @Implementation
    override fun createGroup(channel: WifiP2pManager.Channel, listener: WifiP2pManager.ActionListener?) {
        createGroup(channel, WifiP2pConfig.Builder().setNetworkName("DIRECT-x1-device")
            .setPassphrase("devicepass").build(), listener)
    }

    @Implementation
    override fun createGroup(channel: WifiP2pManager.Channel, config: WifiP2pConfig, listener: WifiP2pManager.ActionListener?) {
        setGroupInfo(channel, WifiP2pGroup().apply {
            networkName = config.networkName
            passphrase = config.passphrase
        })
        super.createGroup(channel, config, listener)
    }

    @Implementation
    override fun removeGroup(channel: WifiP2pManager.Channel, listener: WifiP2pManager.ActionListener?) {
        setGroupInfo(channel, null)
        super.removeGroup(channel, listener)
    }
}
