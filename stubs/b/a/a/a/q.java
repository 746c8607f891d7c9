// Stand-in for the Play Billing client's buy intent request with extras, under its decompiled name.
package b.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class q implements Callable<Bundle> {
    private final d_2 client;
    private final int apiVersion;
    private final String productId;
    private final String productType;
    private final Bundle extras;

    public q(d_2 client, int apiVersion, String productId, String productType, f params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.productType = productType;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        return client.service.getBuyIntent(apiVersion, client.e.getPackageName(), productId, productType, extras);
    }
}
