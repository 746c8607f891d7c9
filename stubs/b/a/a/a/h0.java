// Stand-in for the Play Billing client's acknowledgement request, under its decompiled name.
package b.a.a.a;

import java.util.concurrent.Callable;

public final class h0 implements Callable<Void> {
    private final d_2 client;
    private final a_2 params;
    private final b_2 listener;

    public h0(d_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        g result = d_2.result(client.service.acknowledgePurchase(client.e.getPackageName(), params.a));
        client.c.post(() -> listener.a(result));
        return null;
    }
}
