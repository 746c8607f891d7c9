// Stand-in for the Play Billing client's listener of an acknowledgement, under its decompiled name.
package b.a.a.a;

public interface b_2 {
    void a(g result);
}
