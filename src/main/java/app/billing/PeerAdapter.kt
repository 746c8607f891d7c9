/*
 * Shows the client devices of a Wi-Fi P2P group in a RecyclerView, one row per device, with each
 * row showing the device address in upper case. setDevices replaces the whole array and redraws
 * every row. getItemCount and onBindViewHolder both read that same array.
 */
package app.billing

import android.net.wifi.p2p.WifiP2pDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.paninbrsoft.tether.R

class PeerAdapter : RecyclerView.Adapter<PeerAdapter.PeerViewHolder>() {
    @JvmField
    var devices: Array<WifiP2pDevice> = emptyArray()

    fun setDevices(devices: Collection<WifiP2pDevice>) {
        // Takes a copy as an array, so later changes to the caller's collection do not change the
        // rows.
        this.devices = devices.toTypedArray()
        // Redraws every row, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.peer_view, parent, false)
        return PeerViewHolder(view)
    }

    override fun onBindViewHolder(holder: PeerViewHolder, position: Int) {
        val device = devices[position]
        // The safe call leaves the text null when the device has no address.
        holder.peerView.findViewById<TextView>(R.id.peer_address).text = device.deviceAddress?.toUpperCase()
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    class PeerViewHolder(val peerView: View) : RecyclerView.ViewHolder(peerView)
}
