// Stand-in for the Play Billing client's SKU details (JSON b), under its decompiled name.
package b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class p {
    public final JSONObject b;

    public p(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    public String a() {
        return b.optString("productId");
    }

    public String b() {
        return b.optString("type");
    }

    public String c() {
        return b.optString("packageName");
    }

    public String d() {
        return b.optString("skuDetailsToken");
    }
}
