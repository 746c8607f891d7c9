/*
 * Permission-rationale callback for the hotspot flow. proceed() re-requests the location
 * permission under request code 0, the code handlePermissionResult handles, if the activity is
 * still reachable. Holding the activity weakly lets it be collected while the rationale is
 * pending, and cancel() does nothing.
 */
package app.billing;

import androidx.core.app.ActivityCompat;

import com.beldetor.tetherplusplus.MainActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

import app.collections.Intrinsics;

public final class WeakActivityCallback implements PermissionRequest {

	private final WeakReference<MainActivity> activity;

	public WeakActivityCallback(MainActivity activity) {
		if (activity != null) {
			this.activity = new WeakReference<>(activity);
			return;
		}
		Intrinsics.throwParameterIsNullException("target");
		throw null;
	}

	@Override
	public void proceed() {
		MainActivity target = activity.get();
		if (target != null) {
			ActivityCompat.requestPermissions(target, HotSpotPermissionsKt.LOCATION_PERMISSIONS, 0);
		}
	}

	@Override
	public void cancel() {
	}
}
