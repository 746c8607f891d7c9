// Stand-in for the Play Billing client's product details timeout, under its decompiled name.
package b.a.a.a;

import java.util.ArrayList;

public final class f0 implements Runnable {
    private final i listener;

    public f0(i listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(a0.j, new ArrayList<>());
    }
}
