// Stand-in for the Play Billing client's plain buy intent request, under its decompiled name.
package b.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class r implements Callable<Bundle> {
    private final d_2 client;
    private final String productId;
    private final String productType;

    public r(d_2 client, String productId, String productType) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        return client.service.getBuyIntent(3, client.e.getPackageName(), productId, productType, null);
    }
}
