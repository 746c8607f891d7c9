package com.beldetor.tetherplusplus

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import java.time.Duration
import com.android.billingclient.api.ProxyBillingActivity
import com.android.vending.billing.BillingStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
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
     * Runs the main looper until the condition holds, while background tasks finish. The clock
     * moves on 1 ms each time: the looper runs what other threads post only then.
     */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Hands each started intent to the one TetherService, as the device does. */
    fun runServices(): TetherService? {
        shadowOf(Looper.getMainLooper()).idle()
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            service?.let { if (shadowOf(it.get()).isStoppedBySelf) { it.destroy(); service = null } }
            val intent = shadowOf(app).nextStartedService ?: break
            val controller = service ?: Robolectric.buildService(TetherService::class.java, intent).create()
            service = controller
            controller.withIntent(intent).startCommand(0, 1)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return service?.get()
    }

    /** Opens the activity that the given one started last. */
    fun <T : Activity> openStarted(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == type.name) { "started $intent" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The store's purchase screen answers ProxyBillingActivity. */
    fun purchase(from: Activity, store: BillingStore) {
        val proxy = openStarted(from, ProxyBillingActivity::class.java)
        val request = shadowOf(proxy).lastIntentSenderRequest
        shadowOf(proxy).callOnActivityResult(request.requestCode, Activity.RESULT_OK, store.purchaseStep())
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The device's Wi-Fi Direct: creates the group the app asks for, reports it and removes it. */
@Implements(WifiP2pManager::class)
class DeviceWifiP2pManager : ShadowWifiP2pManager() {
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
