// Stand-in for a helper of the Play Billing client, under its decompiled name: list and null checks.
package a.b.k;

import java.util.Collections;
import java.util.List;

public final class v {

    /** A list of the one element. */
    public static <T> List<T> c(T element) {
        return Collections.singletonList(element);
    }

    /** Throws NullPointerException with the message when the value is null. */
    public static <T> T d(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** The first element, or null for an empty list. */
    public static Object a(List<?> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
