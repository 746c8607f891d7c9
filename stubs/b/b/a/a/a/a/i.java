// Stand-in for a helper of the Play Billing client, under its decompiled name: logging, the
// response code and debug message of the store's answers, and the extras of a buy intent.
package b.b.a.a.a.a;

import android.os.Bundle;
import android.util.Log;

import b.a.a.a.f;

public final class i {

    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    public static void a(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The store's response code: 6 (ERROR) without an answer, 0 (OK) when the answer has none. */
    public static int a(Bundle response, String tag) {
        if (response == null) {
            b(tag, "Unexpected null bundle received!");
            return 6;
        }
        return response.getInt("RESPONSE_CODE", 0);
    }

    public static String b(Bundle response, String tag) {
        return response == null ? "" : response.getString("DEBUG_MESSAGE", "");
    }

    /** The extras sent with a buy intent request. */
    public static Bundle a(f params, boolean acknowledgeSupported, boolean pendingPurchases,
            boolean accountIdsSupported, String libraryVersion) {
        Bundle extras = new Bundle();
        extras.putString("playBillingLibraryVersion", libraryVersion);
        if (acknowledgeSupported && pendingPurchases) {
            extras.putBoolean("enablePendingPurchases", true);
        }
        if (accountIdsSupported && params.b != null) {
            extras.putString("accountId", params.b);
        }
        if (accountIdsSupported && params.c != null) {
            extras.putString("obfuscatedProfileId", params.c);
        }
        if (params.d.a() != 0) {
            extras.putInt("prorationMode", params.d.a());
        }
        return extras;
    }
}
