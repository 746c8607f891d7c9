// Stand-in for the Play Billing client's listener of product details, under its decompiled name.
package b.a.a.a;

import java.util.List;

public interface i {
    void a(g result, List<h> details);
}
