// Stand-in for the Play Store's billing service, which the billing client binds to through the
// intent com.android.vending.billing.InAppBillingService.BIND. It holds a catalogue of products
// and the purchases, and answers unpaid: its history is empty and its purchase step ends without a
// purchase, unless a test's own call records a purchase or lets the next one through.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingStore extends Binder {
    /** The newest billing API version that the store supports. */
    public static final int API_VERSION = 17;

    private final Context context;
    private final Map<String, String> prices = new LinkedHashMap<>();
    private final List<JSONObject> purchases = new ArrayList<>();
    private String buying;
    private boolean payNext;

    public BillingStore(Context context) {
        this.context = context;
    }

    /** Puts a one-time product in the catalogue at its formatted price. */
    public synchronized void addProduct(String productId, String formattedPrice) {
        prices.put(productId, formattedPrice);
    }

    /** A test's own call: the store holds an acknowledged purchase of the product. */
    public synchronized void recordPurchase(String productId) throws JSONException {
        purchases.add(purchase(productId, true));
    }

    /** A test's own call: the next purchase step ends with a purchase. */
    public synchronized void payNextPurchase() {
        payNext = true;
    }

    /** 0 (OK) for in-app products and subscriptions up to API_VERSION, else 3 (BILLING_UNAVAILABLE). */
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion <= API_VERSION && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
    }

    /** The details of the catalogue's products among the ids. */
    public synchronized Bundle getProductDetails(String packageName, String type, List<String> productIds)
            throws JSONException {
        ArrayList<String> details = new ArrayList<>();
        for (String productId : productIds) {
            String price = prices.get(productId);
            if (price != null && "inapp".equals(type)) {
                JSONObject offer = new JSONObject().put("formattedPrice", price).put("offerIdToken", "offer:" + productId);
                details.add(new JSONObject().put("productId", productId).put("type", type)
                        .put("packageName", packageName).put("skuDetailsToken", "details:" + productId)
                        .put("oneTimePurchaseOfferDetails", offer).toString());
            }
        }
        Bundle response = response(0);
        response.putStringArrayList("DETAILS_LIST", details);
        return response;
    }

    /**
     * The intent of the store's purchase screen; 4 (ITEM_UNAVAILABLE) for a product not in the
     * catalogue, 7 (ITEM_ALREADY_OWNED) for one already bought.
     */
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String productId, String type,
            Bundle extras) {
        if (!prices.containsKey(productId)) {
            return response(4);
        }
        for (JSONObject purchase : purchases) {
            if (productId.equals(purchase.optString("productId"))) {
                return response(7);
            }
        }
        buying = productId;
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                .putExtra("productId", productId);
        Bundle response = response(0);
        response.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return response;
    }

    /**
     * The store's purchase screen, which the buy intent opens: the data it returns. The purchase is
     * made only when a test's own call let it through; otherwise the buyer cancels (1).
     */
    public synchronized Intent purchaseStep() throws JSONException {
        if (!payNext || buying == null) {
            return new Intent().putExtra("RESPONSE_CODE", 1);
        }
        JSONObject purchase = purchase(buying, false);
        purchases.add(purchase);
        payNext = false;
        buying = null;
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase.toString());
    }

    public synchronized Bundle getPurchaseHistory(String packageName, String type) {
        ArrayList<String> data = new ArrayList<>();
        for (JSONObject purchase : purchases) {
            data.add(purchase.toString());
        }
        Bundle response = response(0);
        response.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return response;
    }

    /** 0 (OK) for a purchase's token, else 8 (ITEM_NOT_OWNED). */
    public synchronized Bundle acknowledgePurchase(String packageName, String token) throws JSONException {
        for (JSONObject purchase : purchases) {
            if (purchase.optString("purchaseToken").equals(token)) {
                purchase.put("acknowledged", true);
                return response(0);
            }
        }
        return response(8);
    }

    private JSONObject purchase(String productId, boolean acknowledged) throws JSONException {
        return new JSONObject().put("productId", productId).put("packageName", context.getPackageName())
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseToken", UUID.randomUUID().toString())
                .put("acknowledged", acknowledged);
    }

    private static Bundle response(int code) {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", code);
        return response;
    }
}
