// Stand-in for the Play Billing client's product details query (products a), under its decompiled name.
package b.a.a.a;

import java.util.List;

public final class n {
    public final List<b_2> a;

    public n(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public List<b_2> a;
    }

    /** A product: its id a and type b. */
    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(a_2 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_2 {
            public String a;
            public String b;
        }
    }
}
