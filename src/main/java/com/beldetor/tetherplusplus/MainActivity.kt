/*
 * Main screen of the tether app. The toggle button stops the hotspot when credentials exist.
 * Otherwise it starts it after a purchase check, or offers paywall or limited start. As
 * HotspotListener it reacts to credential and device list changes by switching the UI between
 * running and stopped and looping the ripple while running. onResume pulls the current credentials
 * before registering the listener, and onPause removes it. Name/password edits are saved to
 * preferences, then the hotspot is stopped. restartPending restarts it once credentials go null.
 */
package com.beldetor.tetherplusplus

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pGroup
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.Credentials
import app.billing.HotspotListener
import app.billing.IapHelper
import app.billing.PeerAdapter
import app.billing.HotSpotPermissionsKt.handlePermissionResult
import app.billing.HotSpotPermissionsKt.startHotSpot
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.paninbrsoft.tether.R
import permissions.dispatcher.PermissionRequest
import java.util.ArrayList

class MainActivity : AppCompatActivity(),
    HotspotListener {

    private var peerAdapter: PeerAdapter? = null

    /**
     * Set after a name/password edit so the next null-credentials update starts the hotspot again.
     * It is cleared as soon as that restart is scheduled.
     */
    private var restartPending = false
    /**
     * Blocks repeated taps on the toggle while a start or stop is under way. It is cleared by
     * onCredentialsChanged, or right away when the purchase dialog is shown instead.
     */
    private var hotspotStarting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set the app-wide default night mode
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        setContentView(R.layout.activity_main)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        findViewById<TextView>(R.id.hint).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        findViewById<TextView>(R.id.edit_name_pass).apply {
            // Based on the hint's flags, which were underlined just above, so both views end up
            // with the same paint flags.
            paintFlags = this@MainActivity.findViewById<TextView>(R.id.hint).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        findViewById<TextView>(R.id.hint).setOnClickListener {
            startActivity(Intent(this, HelpActivity::class.java))
        }
        // Made here, on the main thread, so the ripple loop runs there. updateUi and onPause rely
        // on it being set before they run.
        handler = Handler()
        findViewById<Button>(R.id.toggle_hotspot).setOnClickListener {
            if (!hotspotStarting) {
                Log.d("TETHER", "updating state")
                // Start updating
                hotspotStarting = true
                val app = application as? TetherApplication
                // Non-null credentials mean the hotspot is running, so a tap stops it; otherwise
                // the tap tries to start it.
                if (app?.credentials != null) {
                    stopHotspot()
                } else {
                    if (IapHelper.companion.isPurchased(this)) {
                        startHotSpot(this)
                    } else {
                        // Cleared before the dialog opens because no start is under way yet; the
                        // dialog's buttons decide what happens next.
                        hotspotStarting = false
                        AlertDialog.Builder(this)
                            .setTitle(R.string.non_purchased_start_title)
                            .setMessage(R.string.non_purchased_start_message)
                            .setPositiveButton(R.string.start_unlimited,
                                DialogOptionListener(option = 0, activity = this)
                            ).setNegativeButton(R.string.start_limited,
                                DialogOptionListener(option = 1, activity = this)
                            ).show()

                    }
                }
            } else {
                Log.d("TETHER", "skip updating")
            }
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        peerAdapter = PeerAdapter()
        recyclerView.adapter = peerAdapter

        // The flag is cleared before the paywall opens, so the paywall opens on first launch only,
        // even if the activity is recreated.
        val sharedPref = getSharedPreferences("utils_shared_prefs_name", MODE_PRIVATE)
        val isFirstLaunch = sharedPref.getBoolean("is_first_launch", true)
        if (isFirstLaunch) {
            sharedPref.edit().putBoolean("is_first_launch", false).apply()
        }
        if (isFirstLaunch) {
            openPaywall()
        }
    }

    fun openPaywall() {
        startActivity(Intent(this, PaywallActivity::class.java))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.help -> startActivity(Intent(this, HelpActivity::class.java))
            item.itemId == R.id.pro -> {
                if (IapHelper.companion.isPurchased(this)) {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.got_pro_title)
                        .setMessage(R.string.got_pro_message)
                        .setPositiveButton(R.string.ok, null).show()
                } else {
                    openPaywall()
                }
            }
        }
        // The handled items still fall through to super, and its result is returned.
        return super.onOptionsItemSelected(item)
    }


    override fun onDeviceListChanged(group: WifiP2pGroup?) {
        Log.d("TETHER", "onNewDeviceList: ${group?.clientList}")
        // A null group, or an adapter not yet made, falls through to the reset below and shows
        // zero devices.
        if (group != null) {
            findViewById<TextView>(R.id.connected_devices).setText(
                if (group.clientList.isEmpty()) "Connected devices: 0"
                else "Connected devices:"
            )
            val adapter = peerAdapter
            if (adapter != null) {
                adapter.setDevices(group.clientList)
                return
            }
        }
        findViewById<TextView>(R.id.connected_devices).setText(
            "Connected devices: 0"
        )
        peerAdapter?.setDevices(ArrayList())
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant results go to handlePermissionResult with this activity, which responds to the
        // outcome.
        handlePermissionResult(this, requestCode, grantResults)
    }

    private lateinit var handler: Handler

    /**
     * Unregistering here and registering in onResume means only a visible activity gets updates.
     */
    override fun onPause() {
        super.onPause()
        val app = application as? TetherApplication
        // Only a resumed activity listens and ripples; onResume registers it and restarts the ripple.
        app?.removeListener()
        handler.removeCallbacks(updateRunnable)
    }

    override fun onResume() {
        super.onResume()
        val app = application as? TetherApplication
        // Pulls the current state before registering the listener, so the UI is right even if
        // nothing changed while paused.
        onCredentialsChanged(app?.credentials)

        app?.setListener(this)
    }

    fun updateUi(isTethering: Boolean) {
        findViewById<TextView>(R.id.status).text = if (isTethering) "Enabled" else "Disabled"
        findViewById<Button>(R.id.toggle_hotspot).text = if (isTethering) "Stop hotspot" else "Start hotspot"
        if (isTethering) {
            // Removes any pending run first, so that calling updateUi(true) twice does not start
            // two loops and double the ripple rate.
            handler.removeCallbacks(updateRunnable)
            updateRunnable.run()
        } else {
            handler.removeCallbacks(updateRunnable)
        }
    }

    override fun onCredentialsChanged(credentials: Credentials?) {
        // Any credentials update ends the start or stop in progress and unlocks the toggle.
        hotspotStarting = false
        if (credentials != null) {
            updateUi(true)
            findViewById<TextView>(R.id.name).text = credentials.name
            findViewById<TextView>(R.id.password).text = credentials.password

            // The edit controls and the device list are only shown on Android Q and above. Below Q
            // they stay as the layout sets them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                findViewById<TextView>(R.id.hint).visibility = View.VISIBLE
                findViewById<TextView>(R.id.connected_devices).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                findViewById<TextView>(R.id.edit_name_pass).visibility = View.VISIBLE
                // Set again on each update, so the dialog always starts from the latest
                // credentials.
                findViewById<TextView>(R.id.edit_name_pass).setOnClickListener {
                    val dialogView = layoutInflater.inflate(R.layout.name_pass_dialog, null)
                    val typedPassword = dialogView.findViewById<EditText>(R.id.pass_edt)
                    typedPassword.setText(credentials.password)
                    val typedNetworkName = dialogView.findViewById<EditText>(R.id.name_edt)
                    typedNetworkName.setText(
                        if (credentials.name.length > 10)
                            credentials.name.substring(10)
                        else ""
                    )
                    // Assigned only after the click listener is set. This works because the
                    // listener reads it at click time, after create() has run.
                    var applyDialog: AlertDialog? = null
                    val builder = MaterialAlertDialogBuilder(this).apply {
                        setTitle(R.string.edit_name_password)
                        // Use the inflated layout as the dialog's content view
                        setView(dialogView)
                    }

                    dialogView.findViewById<Button>(R.id.apply).setOnClickListener {
                        val password = typedPassword.text.toString()
                        val networkName = typedNetworkName.text.toString()
                        // Checks run in order and the first failure wins. The name must be
                        // non-empty, and the password must be 8 to 63 characters, all ASCII.
                        val errorMessage =
                            if (networkName.isEmpty()) R.string.network_name_must_be_non_empty
                            else if (password.length !in 8..63) R.string.passphrase_length_is_between_8_63
                            else if (!Charsets.US_ASCII.newEncoder().canEncode(password)) R.string.passphrase_must_be_an_ASCII_string
                            else null
                        if (errorMessage == null) {
                            val editor = getSharedPreferences("pref_tether", Context.MODE_PRIVATE).edit()
                            editor.putString("key_name", networkName)
                            editor.putString("key_password", password)
                            editor.apply()
                            applyDialog?.cancel()
                            // The edit only takes effect through a full stop and restart. This
                            // flag makes the later null-credentials update start the hotspot
                            // again.
                            restartPending = true
                            stopHotspot()
                        } else {
                            Toast.makeText(
                                this@MainActivity, errorMessage, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    applyDialog = builder.create()
                    applyDialog!!.show()
                }
            }
        } else {
            updateUi(false)
            findViewById<TextView>(R.id.name).text = ""
            findViewById<TextView>(R.id.password).text = ""
            arrayOf<View>(
                findViewById<TextView>(R.id.hint),
                findViewById<TextView>(R.id.edit_name_pass),
                findViewById<TextView>(R.id.connected_devices),
                findViewById<RecyclerView>(R.id.recycler_view),
            ).forEach {
                it.visibility = View.INVISIBLE
            }

            // This also runs when onResume sees no credentials, so a pending restart fires even if
            // the stop finished while paused.
            if (restartPending) {
                restartPending = false

                // Waits 100 ms before starting again, after the stopped state has been applied.
                Handler().postDelayed({
                    startHotSpot(this)
                }, 100)
            }
        }
    }

    /**
     * Plays one ripple and schedules itself again every 800 ms. It stops only when removeCallbacks
     * runs in onPause or updateUi.
     */
    private val updateRunnable: Runnable = object : Runnable {
        override fun run() {
            findViewById<RippleView>(R.id.ripple).startRipple()
            handler.postDelayed(this, 800)
        }
    }


    fun showLocationDenied() {
        Toast.makeText(
            this@MainActivity,
            R.string.permission_location_denied,
            Toast.LENGTH_SHORT
        ).show()
    }

    fun showLocationNeverAskAgain() {
        Toast.makeText(
            this@MainActivity,
            R.string.permission_location_never_ask_again,
            Toast.LENGTH_SHORT
        ).show()
    }

    fun showPermissionRationale(request: PermissionRequest) {
        // Goes on with the permission request right away, with no rationale shown.
        request.proceed()
    }

    fun startHotspot() {
        val wm = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // TetherService is only started when Wi-Fi is on; otherwise the user is asked to turn it
        // on, and nothing is started.
        if (wm.isWifiEnabled) {
            startService(Intent(this, TetherService::class.java))
        } else {
            MaterialAlertDialogBuilder(this)
                .apply {
                    setTitle(R.string.please_enable_dialog_title)
                    setMessage(R.string.please_enable_dialog_message)
                }
                .setPositiveButton(R.string.ok, null).show()
        }
    }

    fun stopHotspot() {
        // Uses the same service as the start. The stop request differs only by its action string.
        startService(
            Intent(this, TetherService::class.java).apply {
                action = "stop_hotspot"
            }
        )
    }
}
