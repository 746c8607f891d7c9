// Stand-in for the Play Billing client's client type, under its decompiled name.
package b.a.a.a;

public abstract class c_2 {
    /** Queries the purchase history of a product type. */
    public abstract void a(o params, l listener);
}
