// Stand-in for the Play Billing client's purchase history query (product type a), under its decompiled name.
package b.a.a.a;

public final class o {
    public final String a;

    public o(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public String a;
    }
}
