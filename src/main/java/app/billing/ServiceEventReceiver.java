package app.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldetor.tetherplusplus.TetherService;

import app.collections.Intrinsics;

public final class ServiceEventReceiver extends BroadcastReceiver {

	public final Listener listener;

	public interface Listener {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		TetherService.EventListener eventListener = (TetherService.EventListener) this.listener;
		eventListener.onEvent(context, intent);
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
