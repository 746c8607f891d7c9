package com.beldetor.tetherplusplus

import android.app.Application
import android.net.wifi.p2p.WifiP2pGroup
import app.billing.Credentials
import app.billing.HotspotListener

class TetherApplication : Application() {

    /**
     * The running hotspot's credentials, or null while it is stopped.
     */
    var credentials: Credentials? = null
        private set

    private var listener: HotspotListener? = null

    fun setListener(listener: HotspotListener) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }

    /**
     * Takes the Wi-Fi Direct group as TetherService read it, null when there is none, and tells
     * the listener.
     */
    fun onGroupChanged(group: WifiP2pGroup?) {
        credentials = group?.let { Credentials(it.networkName, it.passphrase) }
        listener?.onCredentialsChanged(credentials)
        listener?.onDeviceListChanged(group)
    }
}
