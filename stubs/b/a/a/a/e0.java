// Stand-in for the Play Billing client's product details request, under its decompiled name.
package b.a.a.a;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class e0 implements Callable<Void> {
    private final d_2 client;
    private final n params;
    private final i listener;

    public e0(d_2 client, n params, i listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        ArrayList<String> ids = new ArrayList<>();
        String type = "inapp";
        for (n.b_2 product : params.a) {
            ids.add(product.a);
            type = product.b;
        }
        // All ids go to the store in one request here, whereas the Play Billing client asks for
        // product details in batches of 20 ids.
        Bundle response = client.service.getProductDetails(client.e.getPackageName(), type, ids);
        g result = d_2.result(response);
        List<h> details = new ArrayList<>();
        ArrayList<String> data = response.getStringArrayList("DETAILS_LIST");
        if (data != null) {
            for (String json : data) {
                details.add(new h(json));
            }
        }
        client.c.post(() -> listener.a(result, details));
        return null;
    }
}
