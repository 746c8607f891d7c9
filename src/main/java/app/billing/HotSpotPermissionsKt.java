/*
 * Gates starting the hotspot on MainActivity behind the fine-location permission. startHotSpot
 * starts at once when the permission is held; otherwise it either requests the permission under
 * request code 0 or shows a rationale whose callback requests it later. handlePermissionResult
 * must be given the permission result: for request code 0 it starts the hotspot when every result
 * is granted, and otherwise shows a denied or never-ask-again message.
 */
package app.billing;

import androidx.core.app.ActivityCompat;

import com.beldetor.tetherplusplus.MainActivity;

import java.util.Arrays;

import app.collections.Intrinsics;

import permissions.dispatcher.PermissionUtils;

public final class HotSpotPermissionsKt {

	public static final String[] LOCATION_PERMISSIONS= new String[]{"android.permission.ACCESS_FINE_LOCATION"};

	public static final void handlePermissionResult(MainActivity activity, int requestCode, int[] grantResults) {
		if (activity == null) {
			Intrinsics.throwParameterIsNullException("$this$onRequestPermissionsResult");
			throw null;
		} else if (grantResults != null) {
			// Only code 0 is handled, which is the code both request paths use; results for other
			// codes are ignored.
			if (requestCode == 0) {
				if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
					activity.startHotspot();
				} else {
					String[] permissions = HotSpotPermissionsKt.LOCATION_PERMISSIONS;
					// After a denial, a due rationale means the user can still be asked. No
					// rationale means further requests are blocked, so the never-ask-again message
					// is shown instead.
					if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
						activity.showLocationDenied();
					} else {
						activity.showLocationNeverAskAgain();
					}
				}
			}
		} else {
			Intrinsics.throwParameterIsNullException("grantResults");
			throw null;
		}
	}

	public static final void startHotSpot(MainActivity activity) {
		if (activity != null) {
			String[] permissions = HotSpotPermissionsKt.LOCATION_PERMISSIONS;
			if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
				activity.startHotspot();
				return;
			}
			String[] rationalePermissions = HotSpotPermissionsKt.LOCATION_PERMISSIONS;
			// When no rationale is due, the system prompt is shown directly. Otherwise the
			// rationale UI gets a callback holding the activity weakly, so it can request later
			// without keeping the activity alive.
			if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(rationalePermissions, rationalePermissions.length))) {
				ActivityCompat.requestPermissions(activity, HotSpotPermissionsKt.LOCATION_PERMISSIONS, 0);
			} else {
				activity.showPermissionRationale(new WeakActivityCallback(activity));
			}
		} else {
			Intrinsics.throwParameterIsNullException("$this$startHotSpotWithPermissionCheck");
			throw null;
		}
	}
}
