// Stand-in for the Play Billing client's billing flow parameters, under its decompiled name.
package b.a.a.a;

import java.util.ArrayList;
import java.util.List;

public final class f {
    /** Whether the first product names its package. */
    public boolean a;
    /** The account and profile ids. */
    public String b;
    public String c;
    public b_2 d;
    /** The products' parameters. */
    public List e;
    /** The SKU details. */
    public ArrayList f;
    public boolean g;

    public ArrayList b() {
        return f;
    }

    /** A product's parameters: its details a and offer token b. */
    public static final class a_2 {
        public final h a;
        public final String b;

        public a_2(a_3 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_3 {
            public h a;
            public String b;
        }
    }

    /** A subscription update: the old purchase token a and replacement mode b. */
    public static final class b_2 {
        public String a;
        public int b;

        public int a() {
            return b;
        }
    }
}
