// Stand-in for the Play Billing client's listener of the connection to the store, under its decompiled name.
package b.a.a.a;

public interface e {
    void a(g result);
}
