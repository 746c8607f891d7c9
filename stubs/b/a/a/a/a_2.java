// Stand-in for the Play Billing client's parameters of acknowledging a purchase (its token a), under its decompiled name.
package b.a.a.a;

public final class a_2 {
    public String a;
}
