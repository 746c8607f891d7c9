// Stand-in for the Play Billing client's listener of purchases made or failed, under its decompiled name.
package b.a.a.a;

import java.util.List;

public interface m {
    void a(g result, List<j> purchases);
}
