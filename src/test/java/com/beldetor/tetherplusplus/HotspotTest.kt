/*
 * Runs MainActivity, TetherService and TetherApplication together under Robolectric, with
 * DeviceWifiP2pManager as the device's Wi-Fi Direct. Most tests restore premium, launch the main
 * screen, click the toggle and then call Device.runServices. A click only queues the service
 * start, and the group is reported only once that command runs. A group created without a config
 * is named DIRECT-x1-device with passphrase devicepass, which is what the assertions on the shown
 * credentials expect. The choreographer is paused, so ripple rings start and end only as the
 * looper clock moves.
 */
package com.beldetor.tetherplusplus

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.billing.Credentials
import com.paninbrsoft.tether.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceWifiP2pManager::class])
class HotspotTest {
    private val app = RuntimeEnvironment.getApplication()
    private val location = Manifest.permission.ACCESS_FINE_LOCATION

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
    }

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    private fun shown(main: MainActivity, id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Counts the rings still growing in the ripple.
     */
    private fun rings(main: MainActivity) = main.findViewById<RippleView>(R.id.ripple).rings.size


    /** Starts the hotspot from the toggle, with premium bought before. */
    private fun startHotspot(): MainActivity {
        // Premium is restored first, so the toggle starts the hotspot instead of asking for a
        // limited one.
        Device.restorePremium()
        val main = Device.launchMain().get()
        main.findViewById<Button>(R.id.toggle_hotspot).performClick()
        Device.runServices()
        return main
    }

    @Test
    fun premiumStartShowsTheGroup() {
        val main = startHotspot()
        assertEquals("Enabled", text(main, R.id.status))
        assertEquals("Stop hotspot", text(main, R.id.toggle_hotspot))
        assertEquals("DIRECT-x1-device", text(main, R.id.name))
        assertEquals("devicepass", text(main, R.id.password))
        assertEquals("Connected devices: 0", text(main, R.id.connected_devices))
        assertTrue(listOf(R.id.hint, R.id.edit_name_pass, R.id.connected_devices, R.id.recycler_view).all { shown(main, it) })
        // Each ring lives 2400 ms and one is added every 800 ms, so after 800 ms the first ring is
        // still there beside a second.
        assertEquals(1, rings(main))
        Device.idleFor(800)
        assertEquals(2, rings(main))
    }

    @Test
    fun failedStartReportsStopped() {
        // The next manager action fails with BUSY, so the create fails and the service reports
        // null.
        shadowOf(app.getSystemService(WifiP2pManager::class.java)).setNextActionFailure(WifiP2pManager.BUSY)
        val main = startHotspot()
        assertEquals("Disabled", text(main, R.id.status))
        assertNull((app as TetherApplication).credentials)
    }

    @Test
    fun notPremiumAsksUnlimitedOrLimited() {
        val main = Device.launchMain().get()
        main.findViewById<Button>(R.id.toggle_hotspot).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Limited hotspot", Device.dialogTexts()[0])
        // The positive button opens the paywall; the negative one, used below, starts the limited
        // hotspot.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Device.step()
        assertEquals(PaywallActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        main.findViewById<Button>(R.id.toggle_hotspot).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Device.runServices()
        assertEquals("Enabled", text(main, R.id.status))
    }

    @Test
    fun wifiOffAsksToEnableIt() {
        Device.restorePremium()
        @Suppress("DEPRECATION")
        app.getSystemService(WifiManager::class.java).isWifiEnabled = false
        val main = Device.launchMain().get()
        main.findViewById<Button>(R.id.toggle_hotspot).performClick()
        assertEquals(listOf("Wi-Fi is off", "Please enable Wi-Fi to start the hotspot."), Device.dialogTexts().take(2))
        // With Wi-Fi off, the start stops before any service command, so runServices finds no
        // service.
        assertNull(Device.runServices())
    }

    @Test
    fun locationPermissionResults() {
        Device.restorePremium()
        val main = Device.launchMain().get()
        shadowOf(app).denyPermissions(location)
        main.findViewById<Button>(R.id.toggle_hotspot).performClick()
        // Without the permission, the click requests it with request code 0 instead of starting.
        assertEquals(0, shadowOf(main).lastRequestedPermission.requestCode)

        // A denial without a rationale counts as never ask again; once the rationale flag is set,
        // the same denial gives the plain denied toast.
        main.onRequestPermissionsResult(0, arrayOf(location), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(main.getString(R.string.permission_location_never_ask_again), ShadowToast.getTextOfLatestToast())
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(location, true)
        main.onRequestPermissionsResult(0, arrayOf(location), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(main.getString(R.string.permission_location_denied), ShadowToast.getTextOfLatestToast())
        assertNull(Device.runServices())

        // A grant goes on to start the hotspot.
        main.onRequestPermissionsResult(0, arrayOf(location), intArrayOf(PackageManager.PERMISSION_GRANTED))
        Device.runServices()
        assertEquals("Enabled", text(main, R.id.status))
    }

    @Test
    fun rationaleAsksAgain() {
        Device.restorePremium()
        val main = Device.launchMain().get()
        shadowOf(app).denyPermissions(location)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(location, true)
        main.findViewById<Button>(R.id.toggle_hotspot).performClick()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(0, request.requestCode)
        // With the rationale flag set, the click still asks for exactly the location permission.
        assertEquals(listOf(location), request.requestedPermissions.toList())
    }

    @Test
    fun stopReturnsToDisabled() {
        val main = startHotspot()
        // The second click sends the stop command; runServices delivers it and destroys the
        // service once it stops itself.
        main.findViewById<Button>(R.id.toggle_hotspot).performClick()
        Device.runServices()
        assertEquals("Disabled", text(main, R.id.status))
        assertEquals("Start hotspot", text(main, R.id.toggle_hotspot))
        assertEquals("", text(main, R.id.name))
        assertTrue(listOf(R.id.hint, R.id.edit_name_pass, R.id.connected_devices, R.id.recycler_view).none { shown(main, it) })
        // 3000 ms outlasts a 2400 ms ring, so zero rings means the repeating start stopped too.
        Device.idleFor(3000)
        assertEquals(0, rings(main))
    }

    @Test
    fun editChecksSavesAndRestarts() {
        val main = startHotspot()
        main.findViewById<TextView>(R.id.edit_name_pass).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.name_edt)
        val password = dialog.findViewById<EditText>(R.id.pass_edt)
        // The name is prefilled without its 10-character DIRECT-x1- prefix.
        assertEquals("device", name.text.toString())
        assertEquals("devicepass", password.text.toString())

        fun apply(newName: String, newPassword: String): String? {
            name.setText(newName)
            password.setText(newPassword)
            dialog.findViewById<Button>(R.id.apply).performClick()
            return ShadowToast.getTextOfLatestToast()?.toString()
        }
        // The checks run in order: an empty name first, then a 1-character passphrase outside 8 to
        // 63, then a 9-character passphrase with non-ASCII letters.
        assertEquals(main.getString(R.string.network_name_must_be_non_empty), apply("", "é"))
        assertEquals(main.getString(R.string.passphrase_length_is_between_8_63), apply("MyNet", "é"))
        assertEquals(main.getString(R.string.passphrase_must_be_an_ASCII_string), apply("MyNet", "pässwörd1"))
        // Resetting the toasts lets null mean that the valid pair raised no toast.
        ShadowToast.reset()
        assertNull(apply("MyNet", "secret123"))

        val prefs = app.getSharedPreferences("pref_tether", Context.MODE_PRIVATE)
        assertEquals("MyNet", prefs.getString("key_name", null))
        assertEquals("secret123", prefs.getString("key_password", null))
        // The restart is handled over two service runs with 100 ms of looper time between, so each
        // start command and the callbacks between them are processed.
        Device.runServices()
        Device.idleFor(100)
        Device.runServices()
        // The name gets two random letters or digits after DIRECT-.
        assertTrue(text(main, R.id.name).matches(Regex("DIRECT-[A-Za-z0-9]{2}-MyNet")))
        assertEquals("secret123", text(main, R.id.password))
        assertEquals("Enabled", text(main, R.id.status))
    }

    @Test
    fun shortNamePrefillsEmpty() {
        val main = Device.launchMain().get()
        // DIRECT-ab has 9 characters, fewer than the 10-character prefix, so the dialog's name
        // field starts empty.
        main.onCredentialsChanged(Credentials("DIRECT-ab", "password1"))
        main.findViewById<TextView>(R.id.edit_name_pass).performClick()
        assertEquals("", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.name_edt).text.toString())
    }

    @Test
    @Config(qualifiers = "h900dp")
    fun connectionChangeListsDevices() {
        val main = startHotspot()
        val service = Device.runServices()!!
        val group = WifiP2pGroup().apply {
            networkName = "DIRECT-x1-device"
            passphrase = "devicepass"
            addClient(WifiP2pDevice().apply { deviceAddress = "02:ab:cd:ef:00:11" })
        }
        // The group now has one client; the broadcast makes the service read it back.
        shadowOf(service.manager).setGroupInfo(service.channel, group)
        app.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION))
        Device.idleFor(100)
        assertEquals("Connected devices:", text(main, R.id.connected_devices))
        val recycler = main.findViewById<RecyclerView>(R.id.recycler_view)
        // The device address is shown in upper case, and the count is left out once devices exist.
        assertEquals("02:AB:CD:EF:00:11", (recycler.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun onlyResumedActivityListens() {
        Device.restorePremium()
        val controller = Device.launchMain()
        val main = controller.get()
        // While paused, the activity gets no hotspot updates; resume shows the current state.
        controller.pause()
        main.findViewById<Button>(R.id.toggle_hotspot).performClick()
        Device.runServices()
        assertEquals("Disabled", text(main, R.id.status))
        controller.resume()
        assertEquals("Enabled", text(main, R.id.status))
        controller.pause()
        val ripple = main.findViewById<RippleView>(R.id.ripple)
        val paused = ripple.rings.toList()
        Device.idleFor(1600)
        // 1600 ms would add two rings if the repeat ran, so every ring present must be one from
        // before the pause.
        assertTrue("no ripple while paused", paused.containsAll(ripple.rings))
        controller.resume()
        // Resume starts a new ring that was not in the paused copy.
        assertFalse("the ripple restarts on resume", paused.containsAll(ripple.rings))
    }
}
