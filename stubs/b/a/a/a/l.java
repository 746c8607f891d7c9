// Stand-in for the Play Billing client's listener of the purchase history, under its decompiled name.
package b.a.a.a;

import java.util.List;

public interface l {
    void a(g result, List<k> records);
}
