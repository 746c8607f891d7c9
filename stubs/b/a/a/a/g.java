// Stand-in for the Play Billing client's result of a request (response code a, debug message b_4), under its decompiled name.
package b.a.a.a;

public final class g {
    public int a;
    public String b_4 = "";
}
