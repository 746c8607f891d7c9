// Stand-in for the Play Billing client's product details (id c, type d), under its decompiled name.
package b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class h {
    public final String c;
    public final String d;
    private final JSONObject json;

    public h(String json) throws JSONException {
        this.json = new JSONObject(json);
        this.c = this.json.optString("productId");
        this.d = this.json.optString("type");
    }

    /** The one-time purchase offer, or null when the product has none. */
    public a_2 a() {
        JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new a_2(offer);
    }

    /** The package name. */
    public String b() {
        return json.optString("packageName");
    }

    /** The details token. */
    public String c() {
        return json.optString("skuDetailsToken");
    }

    /** A one-time purchase offer: its formatted price a and offer token b. */
    public static final class a_2 {
        public final String a;
        public final String b;

        a_2(JSONObject offer) {
            this.a = offer.optString("formattedPrice");
            this.b = offer.optString("offerIdToken");
        }
    }
}
