/*
 * Starts and stops a Wi-Fi Direct group from start commands, and reports each result to
 * TetherApplication, or null when there is no group. onCreate sets up the manager, the channel and
 * the broadcast receiver, so it must run before any start command. A command with the stop_hotspot
 * action removes the group; any other command creates one. On Android 10 and above, the group
 * takes its name and passphrase from the saved preferences when both exist. After a successful
 * create, and on each connection change, the group is read back with requestGroupInfo, so the
 * reported name and passphrase are the framework's own.
 */
package com.beldetor.tetherplusplus

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.IBinder
import app.billing.ServiceEventReceiver

/**
 * Runs the hotspot: a Wi-Fi Direct group whose state and devices reach TetherApplication.
 */
class TetherService : Service() {

    /**
     * Set in onCreate; tests read both to set the group that requestGroupInfo returns.
     */
    lateinit var manager: WifiP2pManager
    lateinit var channel: WifiP2pManager.Channel
    private val receiver = ServiceEventReceiver(EventListener())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        manager = getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
        // The main looper delivers the manager's callbacks on the main thread.
        channel = manager.initialize(this, mainLooper, null)
        registerReceiver(receiver, IntentFilter(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION))
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent has a null action, so it takes the start branch.
        if (intent?.action == "stop_hotspot") {
            manager.removeGroup(channel, object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    report(null)
                    stopSelf()
                }

                // The group may still run: its state is read again.
                override fun onFailure(reason: Int) = requestGroup()
            })
        } else {
            val listener = object : WifiP2pManager.ActionListener {
                override fun onSuccess() = requestGroup()
                // A failed create reports null, which the app shows as stopped.
                override fun onFailure(reason: Int) = report(null)
            }
            val prefs = getSharedPreferences("pref_tether", Context.MODE_PRIVATE)
            val name = prefs.getString("key_name", null)
            val password = prefs.getString("key_password", null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && name != null && password != null) {
                // "DIRECT-xy-" is the 10-character prefix that MainActivity leaves out when editing.
                val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
                // The framework refuses a name over 32 bytes: then the start fails.
                val config = runCatching {
                    WifiP2pConfig.Builder()
                        .setNetworkName("DIRECT-${chars.random()}${chars.random()}-$name")
                        .setPassphrase(password)
                        .build()
                }.getOrNull()
                // For a saved name MyNet, the group becomes DIRECT-, then two random letters or
                // digits, then -MyNet, such as DIRECT-q7-MyNet.
                if (config != null) manager.createGroup(channel, config, listener) else report(null)
            } else {
                manager.createGroup(channel, listener)
            }
        }
        // If the process is killed, the system does not recreate the service to deliver this start
        // again.
        return START_NOT_STICKY
    }

    private fun requestGroup() = manager.requestGroupInfo(channel) { report(it) }

    private fun report(group: WifiP2pGroup?) = (application as TetherApplication).onGroupChanged(group)

    /**
     * Reads the group again on each Wi-Fi Direct connection change.
     */
    inner class EventListener : ServiceEventReceiver.Listener {
        override fun onEvent(context: Context, intent: Intent) = requestGroup()
    }
}
