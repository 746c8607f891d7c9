// Stand-in for the Play Billing client's acknowledgement timeout, under its decompiled name.
package b.a.a.a;

public final class i0 implements Runnable {
    private final b_2 listener;

    public i0(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(a0.j);
    }
}
