// Stand-in for the Play Billing client's purchase history record (its JSON c), under its decompiled name.
package b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class k {
    public final JSONObject c;

    public k(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
