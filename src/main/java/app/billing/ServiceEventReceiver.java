/*
 * Broadcast receiver that forwards every broadcast, with its context and intent, to the listener
 * given at construction. Which broadcasts arrive depends on the filter it is registered with.
 */
package app.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.collections.Intrinsics;

public final class ServiceEventReceiver extends BroadcastReceiver {

	public final Listener listener;

	public interface Listener {
		void onEvent(Context context, Intent intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.listener.onEvent(context, intent);
	}

	public ServiceEventReceiver(Listener listener) {
		if (listener!=null) {
			this.listener=listener;
			return;
		}
		Intrinsics.throwParameterIsNullException("listener");
		throw null;
	}
}
