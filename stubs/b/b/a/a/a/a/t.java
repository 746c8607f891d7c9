// Stand-in for a helper of the Play Billing client, under its decompiled name: immutable lists.
package b.b.a.a.a.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class t {

    /** An unmodifiable copy of the list. */
    public static <E> List<E> a(List<E> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
