/*
 * Handles paywall button clicks. For selector 0 it turns the IapHelper's loaded product details
 * into billing flow parameters, checks them and the billing client's capabilities, and asks the
 * client for a buy intent that it opens through ProxyBillingActivity. The purchase path runs in
 * three stages. First the product list is checked. Then a labeled block runs capability checks,
 * and each failed check stores a preset result and breaks out. Last comes a timed wait for the
 * launch task's response bundle. A successful launch returns early, and so does a non-zero
 * response code, which is reported on its own. Every other outcome ends in one client.a(result)
 * call. The handler keeps no state beyond the selector and argument fixed at construction.
 */
package com.beldetor.tetherplusplus;

import a.b.k.v;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import b.a.a.a.a0;
import b.a.a.a.c_2;
import b.a.a.a.d_2;
import b.a.a.a.f;
import b.a.a.a.h;
import b.a.a.a.p;
import b.a.a.a.q;
import b.a.a.a.r;
import b.b.a.a.a.a.i;
import b.b.a.a.a.a.t;
import app.billing.IapHelper;

import app.collections.Intrinsics;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Selector 0 starts the purchase flow, selector 1 closes the paywall.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for the purchase flow and 1 for closing. Any other value
     * makes onClick throw NullPointerException through throw null.
     */
    public final int selector;
    /**
     * Must be an IapHelper when selector is 0 and a PaywallActivity when it is 1. The cast happens
     * only at click time, so a mismatch shows up as a ClassCastException then.
     */
    public final Object argument;

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                IapHelper iapHelper = (IapHelper) argument;
                // The purchase path needs these details. While they are null, the click only shows
                // an error dialog.
                h productDetails = iapHelper.premiumProductDetails;

                if (productDetails != null) {
                    f.a_2.a_3 paramsBuilder = new f.a_2.a_3();

                    paramsBuilder.a = productDetails;
                    // The builder's b is filled from a() only when a() is non-null; otherwise it
                    // keeps its default.
                    if (productDetails.a() != null) {
                        if (productDetails.a() == null) {
                            throw null;
                        }
                        paramsBuilder.b = productDetails.a().b;
                    }

                    v.d(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
                    v.d(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
                    List singleParamsList = v.c(new f.a_2(paramsBuilder));

                    // A mutable copy of the one-element list; the checks below work for any number
                    // of entries.
                    List paramsList = new ArrayList(singleParamsList);
                    f flowParams = new f();

                    boolean hasProducts = !paramsList.isEmpty();
                    if (!hasProducts) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    f.a_2 firstParams = (f.a_2) paramsList.get(0);

                    // Every entry must be non-null. Each entry after the first must share the
                    // first entry's type d unless its own type is play_pass_subs; for example, a
                    // first entry of subs followed by inapp throws.
                    for (int index = 0; index < paramsList.size(); ++index) {
                        f.a_2 params = (f.a_2) paramsList.get(index);
                        if (params == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }

                        if (index != 0 && !params.a.d.equals(firstParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }

                    String packageName = firstParams.a.b();
                    Iterator paramsIterator = paramsList.iterator();
                    while (paramsIterator.hasNext()) {
                        f.a_2 params = (f.a_2) paramsIterator.next();
                        // The value from b() of each entry must equal the first entry's. An entry
                        // is skipped when it or the first entry has type play_pass_subs.
                        if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs") && !packageName.equals(params.a.b())) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }

                    // flowParams.a is true when the first entry's b() is non-empty. The capability
                    // check further down counts it as an extra parameter, which requires client.k.
                    flowParams.a = hasProducts && !((f.a_2) paramsList.get(0)).a.b().isEmpty();
                    flowParams.b = null;
                    flowParams.c = null;
                    boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                    boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                    if (hasOldPurchase && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }

                    f.b_2 updateParams = new f.b_2();

                    updateParams.a = null;
                    updateParams.b = 0;
                    flowParams.d = updateParams;
                    flowParams.f = new ArrayList();
                    flowParams.g = false;
                    flowParams.e = t.a(paramsList);
                    Intrinsics.checkExpressionValueIsNotNull(flowParams, "BillingFlowParams.newBui\u2026   )\n            .build()");
                    c_2 billingClient = iapHelper.billingClient;
                    Activity activity = iapHelper.activity;
                    d_2 client = (d_2) billingClient;
                    b.a.a.a.g result;

                    // Each failed check below stores a preset result and breaks out of this block
                    // to the single client.a(result) call after it. Reaching the end of the block
                    // means the buy intent was started.
                    launch:
                    {
                        // When client.a() is false, nothing else is checked and result becomes
                        // a0.i.
                        if (!client.a()) {
                            result = a0.i;
                            break launch;
                        }

                        ArrayList skuDetailsList = flowParams.b();
                        List productParamsList = flowParams.e;
                        p firstSkuDetails = (p) v.a(skuDetailsList);
                        f.a_2 firstProductParams = (f.a_2) v.a(productParamsList);
                        String productId;
                        String productType;
                        // Product id and type come from the first SKU details when that is
                        // non-null, else from fields c and d of the first product's details.
                        if (firstSkuDetails != null) {
                            productId = firstSkuDetails.a();
                            productType = firstSkuDetails.b();
                        } else {
                            h firstProduct = firstProductParams.a;
                            productId = firstProduct.c;
                            productType = firstProduct.d;
                        }

                        // A subs purchase needs client.h.
                        if (productType.equals("subs") && !client.h) {
                            i.b("BillingClient", "Current client doesn't support subscriptions.");
                            result = a0.k;
                            break launch;
                        }

                        // Any of these fields counts as an extra parameter and requires client.k.
                        // On this path b and c were set to null above, so the outcome depends on
                        // d.a(), a and g.
                        boolean hasExtraParams = flowParams.b != null || flowParams.c != null || flowParams.d.a() != 0 || flowParams.a || flowParams.g;
                        if (hasExtraParams && !client.k) {
                            i.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = a0.e;
                            break launch;
                        }

                        // More than one SKU details entry needs client.r, and a non-empty product
                        // list needs client.s.
                        if (skuDetailsList.size() > 1 && !client.r) {
                            i.b("BillingClient", "Current client doesn't support multi-item purchases.");
                            result = a0.m;
                            break launch;
                        }

                        if (!productParamsList.isEmpty() && !client.s) {
                            i.b("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            result = a0.o;
                            break launch;
                        }

                        Callable launchTask;
                        // With client.k, the launch task q receives a bundle of extras and a
                        // chosen API version. Without it, r receives only the product id and type.
                        if (client.k) {
                            Bundle extras = i.a(flowParams, client.m, client.t, client.u, client.b_4);
                            boolean hasPackageName;

                            // The extras are built from the SKU details list when it has entries,
                            // otherwise from the product params list.
                            if (!skuDetailsList.isEmpty()) {
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> offerIds = new ArrayList<>();
                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                Iterator skuIterator = skuDetailsList.iterator();
                                boolean hasOfferIdTokens = false;
                                boolean hasOfferIds = false;
                                boolean hasOfferTypes = false;
                                boolean hasSerializedDocIds = false;

                                // The four offer and doc-id lists get one entry per SKU, empty or
                                // zero values included, so their positions match skuDetailsList.
                                // Each list is added to the extras only if at least one entry is
                                // non-empty or non-zero. For two SKUs where only the second has
                                // offer_id x, SKU_OFFER_ID_LIST becomes an empty string followed
                                // by x. detailsTokens keeps only non-empty values.
                                while (skuIterator.hasNext()) {
                                    p sku = (p) skuIterator.next();
                                    if (!sku.d().isEmpty()) {
                                        detailsTokens.add(sku.d());
                                    }

                                    // The camel-case key is read first; the snake-case key is used
                                    // only when that gives an empty string.
                                    String offerIdToken = sku.b.optString("offerIdToken");
                                    if (offerIdToken.isEmpty()) {
                                        offerIdToken = sku.b.optString("offer_id_token");
                                    }

                                    String offerId = sku.b.optString("offer_id");
                                    int offerType = sku.b.optInt("offer_type");
                                    String serializedDocId = sku.b.optString("serializedDocid");
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferIds |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(offerType);
                                    hasOfferTypes |= offerType != 0;
                                    hasSerializedDocIds |= !TextUtils.isEmpty(serializedDocId);
                                    serializedDocIds.add(serializedDocId);
                                }

                                if (!detailsTokens.isEmpty()) {
                                    extras.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }

                                if (hasOfferIdTokens) {
                                    extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }

                                if (hasOfferIds) {
                                    extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }

                                if (hasOfferTypes) {
                                    extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }

                                if (hasSerializedDocIds) {
                                    extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }

                                hasPackageName = true;
                                // The first SKU is the main item, and those from index 1 on go
                                // into additionalSkus and additionalSkuTypes. Three SKUs therefore
                                // give two additional entries in each list.
                                if (skuDetailsList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                    for (int index = 1; index < skuDetailsList.size(); ++index) {
                                        additionalSkus.add(((p) skuDetailsList.get(index)).a());
                                        additionalSkuTypes.add(((p) skuDetailsList.get(index)).b());
                                    }
                                    extras.putStringArrayList("additionalSkus", additionalSkus);
                                    extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {
                                // On this branch offerTokens gets every params.b and is always put
                                // into the extras. So the client.p check below applies to every
                                // launch built from product params.
                                hasPackageName = true;
                                ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                ArrayList<String> offerTokens = new ArrayList<>();

                                for (int index = 0; index < productParamsList.size(); ++index) {
                                    f.a_2 params = (f.a_2) productParamsList.get(index);
                                    h product = params.a;
                                    if (!product.c().isEmpty()) {
                                        detailsTokens.add(product.c());
                                    }

                                    offerTokens.add(params.b);
                                    // Index 0 is the main product and later ones are listed as
                                    // additional. These lists are added to the extras only when
                                    // they hold at least one entry.
                                    if (index > 0) {
                                        additionalSkus.add(((f.a_2) productParamsList.get(index)).a.c);
                                        additionalSkuTypes.add(((f.a_2) productParamsList.get(index)).a.d);
                                    }
                                }

                                extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                if (!detailsTokens.isEmpty()) {
                                    extras.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }

                                if (!additionalSkus.isEmpty()) {
                                    extras.putStringArrayList("additionalSkus", additionalSkus);
                                    extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }

                            // Offer id tokens need client.p; without it the launch stops with
                            // a0.n.
                            if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.p) {
                                result = a0.n;
                                break launch;
                            }

                            // skuPackageName comes from the first SKU's c(), else from the first
                            // product's b(). If neither is non-empty, hasPackageName turns false,
                            // which rules out API version 15 below.
                            if (firstSkuDetails != null && !TextUtils.isEmpty(firstSkuDetails.c())) {
                                extras.putString("skuPackageName", firstSkuDetails.c());
                            } else if (firstProductParams != null && !TextUtils.isEmpty(firstProductParams.a.b())) {
                                extras.putString("skuPackageName", firstProductParams.a.b());
                            } else {
                                hasPackageName = false;
                            }

                            if (!TextUtils.isEmpty(null)) {
                                extras.putString("accountName", null);
                            }

                            // A PROXY_PACKAGE extra on the calling activity's intent is forwarded
                            // together with that package's versionName. If the package manager
                            // cannot find the package, the text package not found is sent instead.
                            // A null intent is only logged.
                            Intent activityIntent = activity.getIntent();
                            if (activityIntent == null) {
                                i.b("BillingClient", "Activity's intent is null.");
                            } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                extras.putString("proxyPackage", proxyPackage);

                                try {
                                    extras.putString("proxyPackageVersion", client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    extras.putString("proxyPackageVersion", "package not found");
                                }
                            }

                            // Billing API version the buy intent is requested with.
                            int apiVersion = 9;
                            // The first matching case wins: client.s with products gives 17, else
                            // client.q with a package name gives 15, else 6 when client.m is
                            // false, and 9 otherwise. For example, client.s false, client.q true,
                            // hasPackageName false and client.m true leave 9.
                            if (client.s && !productParamsList.isEmpty()) {
                                apiVersion = 17;
                            } else if (client.q && hasPackageName) {
                                apiVersion = 15;
                            } else if (!client.m) {
                                apiVersion = 6;
                            }

                            launchTask = new q(client, apiVersion, productId, productType, flowParams, extras);
                        } else {
                            launchTask = new r(client, productId, productType);
                        }

                        // The task is handed to client.a with a 5000 ms value, and the returned
                        // Future is waited on for at most 5000 ms. A timeout or cancellation maps
                        // to a0.j, and any other exception to a0.i.
                        Future future = client.a(launchTask, 5000L, null, client.c);

                        try {
                            Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = i.a(response, "BillingClient");
                            String debugMessage = i.b(response, "BillingClient");
                            // A non-zero code is wrapped with the debug message in a new g and
                            // passed to client.a directly. The method then returns, so the call
                            // after the labeled block is skipped.
                            if (responseCode != 0) {
                                i.b("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                b.a.a.a.g errorResult = new b.a.a.a.g();
                                errorResult.a = responseCode;
                                errorResult.b_4 = debugMessage;
                                client.a(errorResult);
                                return;
                            }

                            // On code 0, the PendingIntent stored under BUY_INTENT is passed to
                            // ProxyBillingActivity, which the activity then starts.
                            Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                            buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                            activity.startActivity(buyIntent);
                        } catch (TimeoutException e) {
                            i.a("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                            result = a0.j;
                            break launch;
                        } catch (CancellationException e) {
                            i.a("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                            result = a0.j;
                            break launch;
                        } catch (Exception e) {
                            i.a("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                            result = a0.i;
                            break launch;
                        }

                        b.a.a.a.g okResult = a0.h;
                        return;
                    }

                    client.a(result);
                } else {
                    // Nothing else happens on this path, so a later click retries with whatever
                    // details the helper holds then.
                    iapHelper.showErrorDialog("Product details not loaded, please wait or check your internet connection");
                }
                break;
            case 1:
                ((PaywallActivity) argument).onBackPressed();
                break;
            default:
                throw null;
        }
    }

    public ClickHandler(int selector, Object argument) {
        this.selector = selector;
        this.argument = argument;
    }
}
