package app.billing;

import com.beldetor.tetherplusplus.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class WeakActivityCallback implements d.a.a_2 {

	public WeakActivityCallback(MainActivity activity) {
		if (activity != null) {
			new WeakReference<>(activity);
			return;
		}
		Intrinsics.throwParameterIsNullException("target");
		throw null;
	}
}
