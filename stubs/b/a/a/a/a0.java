// Stand-in for the Play Billing client's results of its own checks, under its decompiled name.
package b.a.a.a;

public final class a0 {
    public static final g b = result(-2, "Client does not support acknowledging purchases.");
    public static final g c = result(3, "Billing service unavailable on device.");
    public static final g d = result(5, "Client is already in the process of connecting to billing service.");
    public static final g e = result(-2, "Client does not support extra params.");
    public static final g f = result(5, "Invalid purchase token.");
    public static final g h = result(0, "");
    public static final g i = result(-1, "Service connection is disconnected.");
    public static final g j = result(-3, "Timeout communicating with service.");
    public static final g k = result(-2, "Client does not support subscriptions.");
    public static final g m = result(-2, "Client does not support multi-item purchases.");
    public static final g n = result(-2, "Client does not support offer tokens.");
    public static final g o = result(-2, "Client does not support ProductDetails.");

    private static g result(int code, String message) {
        g result = new g();
        result.a = code;
        result.b_4 = message;
        return result;
    }
}
