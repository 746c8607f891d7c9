package app.billing;

import android.net.wifi.p2p.WifiP2pGroup;

/**
 * Told of each change of the hotspot: its credentials, null when it is stopped, and its group with
 * the connected devices.
 */
public interface HotspotListener {

	void onCredentialsChanged(Credentials credentials);

	void onDeviceListChanged(WifiP2pGroup group);
}
