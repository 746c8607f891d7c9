// Stand-in for the Play Billing client, under its decompiled name. It binds to the Play Store's
// billing service (com.android.vending.billing.BillingStore here), runs its requests off the main
// thread within their timeouts and hands their results to the main thread.
package b.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import b.b.a.a.a.a.i;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.BillingStore;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public final class d_2 extends c_2 {
    private static final String TAG = "BillingClient";

    /** The connection: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    public final String b_4 = "1.0";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final PurchasesReceiver d = new PurchasesReceiver();
    public final Context e;
    public y g;
    /**
     * What the store supports, set when it connects: subscriptions h, extra buy intent params k,
     * acknowledging m, offer tokens p, API 15 q, several items r, product details s, account ids u.
     */
    public boolean h, k, m, p, q, r, s, u;
    /** Whether pending purchases are enabled. */
    public final boolean t;

    final m listener;
    BillingStore service;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public d_2(boolean enablePendingPurchases, Context context, m listener) {
        this.t = enablePendingPurchases;
        this.e = context.getApplicationContext();
        this.listener = listener;
    }

    /** Whether the client is connected to the store. */
    public boolean a() {
        return a == 2 && service != null && g != null;
    }

    /**
     * Runs the task off the main thread; when it takes longer than the timeout, it is cancelled and
     * onTimeout runs on the handler. Null when the task can't be started.
     */
    public <T> Future<T> a(Callable<T> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future<T> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            i.a(TAG, "Async task throws exception!", e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                i.b(TAG, "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    /** A handler on the calling thread's looper, else on the main thread. */
    public Handler b() {
        return Looper.myLooper() == null ? c : new Handler(Looper.myLooper());
    }

    /** The result of a request that could not be started. */
    public g c() {
        return a0.i;
    }

    /** Reports a result without purchases to the purchases listener. */
    public void a(g result) {
        listener.a(result, null);
    }

    @Override
    public void a(o params, l historyListener) {
        if (!a()) {
            historyListener.a(a0.i, null);
            return;
        }
        Callable<Void> task = () -> {
            Bundle response = service.getPurchaseHistory(e.getPackageName(), params.a);
            g result = result(response);
            List<k> records = new ArrayList<>();
            ArrayList<String> data = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            if (data != null) {
                for (String json : data) {
                    records.add(new k(json));
                }
            }
            c.post(() -> historyListener.a(result, records));
            return null;
        };
        if (a(task, 30000L, () -> historyListener.a(a0.j, null), b()) == null) {
            historyListener.a(c(), null);
        }
    }

    /** The response code and debug message of the store's answer. */
    static g result(Bundle response) {
        g result = new g();
        result.a = i.a(response, TAG);
        result.b_4 = i.b(response, TAG);
        return result;
    }

    /** Hands the outcome of a purchase, as ProxyBillingActivity sends it, to the listener. */
    public final class PurchasesReceiver extends BroadcastReceiver {

        /** Starts listening. */
        public void b() {
            e.registerReceiver(this, new IntentFilter(ProxyBillingActivity.PURCHASES_UPDATED));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            List<j> purchases = null;
            String json = intent.getStringExtra("INAPP_PURCHASE_DATA");
            if (json != null) {
                try {
                    purchases = Collections.singletonList(new j(json));
                } catch (JSONException error) {
                    i.a(TAG, "Got an exception trying to decode the purchase!", error);
                }
            }
            listener.a(result(intent.getExtras()), purchases);
        }
    }
}
