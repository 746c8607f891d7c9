// Stand-in for the Play Billing client's connection to the store, under its decompiled name: reads
// what the store supports and reports the setup's result.
package b.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.BillingStore;

public final class y implements ServiceConnection {
    private final d_2 client;
    private final e listener;

    public y(d_2 client, e listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is cast straight to the store, which works only in-process; the real client
        // wraps it through the billing service's AIDL interface.
        BillingStore store = (BillingStore) binder;
        String packageName = client.e.getPackageName();
        if (store.isBillingSupported(3, packageName, "inapp") != 0) {
            client.a = 0;
            listener.a(a0.c);
            return;
        }
        client.service = store;
        client.h = store.isBillingSupported(3, packageName, "subs") == 0;
        client.k = store.isBillingSupported(6, packageName, "inapp") == 0;
        client.u = store.isBillingSupported(7, packageName, "inapp") == 0;
        client.m = store.isBillingSupported(9, packageName, "inapp") == 0;
        client.r = client.m;
        client.p = store.isBillingSupported(14, packageName, "inapp") == 0;
        client.q = store.isBillingSupported(15, packageName, "inapp") == 0;
        client.s = store.isBillingSupported(17, packageName, "inapp") == 0;
        client.a = 2;
        listener.a(a0.h);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
        client.a = 0;
    }
}
