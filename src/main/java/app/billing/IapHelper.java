/*
 * Manages the one-time "premium" in-app product for an activity. Construction connects the billing
 * client. When setup reports back, the helper searches past inapp purchases for one holding
 * premium and unlocks it, then loads the product details, which PremiumProductListener stores in
 * premiumProductDetails and passes to onProductLoadedCallback. The listener method a(), which logs
 * onPurchasesUpdated, shows an error dialog for failing codes, acknowledges an unacknowledged
 * premium purchase before unlocking, or unlocks directly. Unlocking writes a flag through
 * PremiumStore and calls onPurchaseCallback with true.
 */
package app.billing;

import a.b.k.v;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import b.a.a.a.a0;
import b.a.a.a.e0;
import b.a.a.a.f0;
import b.a.a.a.h0;
import b.a.a.a.i0;
import b.a.a.a.o;
import b.a.a.a.y;
import b.b.a.a.a.a.i;
import b.b.a.a.a.a.t;

import com.paninbrsoft.tether.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.collections.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IapHelper implements b.a.a.a.m {
	/**
	 * Assigned once in the constructor. The setup, history, details and acknowledgement calls all
	 * go through it.
	 */
	public final b.a.a.a.c_2 billingClient;
	public final Function1<b.a.a.a.h, Unit> onProductLoadedCallback;
	public final Function1<Boolean, Unit> onPurchaseCallback;
	public final Activity activity;
	/**
	 * Null until PremiumProductListener finds the premium product in a details response.
	 */
	public b.a.a.a.h premiumProductDetails;
	/**
	 * Shared store for the purchased flag, used by unlockPremium and by the already-acknowledged
	 * path in a().
	 */
	public static final PremiumStore companion=new PremiumStore((DefaultConstructorMarker)null);

	public IapHelper(Activity activity,
	          Function1<? super b.a.a.a.h, Unit> onProductLoadedCallback, Function1<? super Boolean, Unit> onPurchaseCallback) {
		if(activity==null) {
			Intrinsics.throwParameterIsNullException("activity");
			throw null;
		}
		if(onProductLoadedCallback==null) {
			Intrinsics.throwParameterIsNullException("onProductLoadedCallback");
			throw null;
		}
		if(onPurchaseCallback==null) {
			Intrinsics.throwParameterIsNullException("onPurchaseCallback");
			throw null;}
		this.activity=activity;
		this.onProductLoadedCallback=(Function1<b.a.a.a.h, Unit>) onProductLoadedCallback;
		this.onPurchaseCallback=(Function1<Boolean, Unit>) onPurchaseCallback;
		Activity defaultContext = this.activity;
		if (defaultContext == null) {
			throw new IllegalArgumentException("Please provide a valid Context.");
		}
		b.a.a.a.d_2 newClient = new b.a.a.a.d_2(true, defaultContext, this);
		Intrinsics.checkExpressionValueIsNotNull(newClient, "BillingClient.newBuilder\u2026setListener(this).build()");
		this.billingClient = newClient;
		b.a.a.a.e clientStateListener = new b.a.a.a.e() {

			// Called with the setup result, either directly by the constructor's state checks
			// below or later through the connection object y. Both queries below are issued
			// whatever that result is.
			public void a(b.a.a.a.g setupResult) {
				if (setupResult == null) {
					Intrinsics.throwParameterIsNullException("p0");
					throw null;
				}
				Log.d("IAPHelper", "onBillingSetupFinished: " + setupResult.b_4);
				Log.d("IAPHelper", "onBillingSetupFinished: responseCode=" + setupResult.a);
				b.a.a.a.c_2 client = IapHelper.this.billingClient;
				// Purchase history query for type inapp. Its listener picks the first record whose
				// product ids include premium.
				o.a_2 newBuilder = new o.a_2();
				newBuilder.a = "inapp";
				if (newBuilder.a == null) {
					throw new IllegalArgumentException("Product type must be set");
				}
				client.a(new o(newBuilder), new b.a.a.a.l() {

					public final void a(b.a.a.a.g billingResult, List<b.a.a.a.k> list) {
						Object obj = null;
						if (billingResult == null) {
							Intrinsics.throwParameterIsNullException("billingResult");
							throw null;
						}
						Log.d("IAPHelper", "onPurchaseHistoryResponse");
						if (list != null) {
							Iterator<b.a.a.a.k> iterator = list.iterator();
							while (true) {
								if (!iterator.hasNext()) {
									break;
								}
								Object next = iterator.next();
								b.a.a.a.k record = (b.a.a.a.k) next;
								Intrinsics.checkExpressionValueIsNotNull(record, "it");
								List<String> products = new ArrayList<>();
								JSONObject json = record.c;
								// A record lists its products either as a productIds array or as a
								// single productId. For example, {"productIds":["premium"]} and
								// {"productId":"premium"} both match, while a record with neither
								// key adds nothing.
								if (json.has("productIds")) {
									JSONArray productIds = json.optJSONArray("productIds");
									if (productIds != null) {
										int length = productIds.length();
										for (int index = 0; index < length; index++) {
											products.add(productIds.optString(index));
										}
									}
								} else if (json.has("productId")) {
									products.add(json.optString("productId"));
								}
								if (products.contains("premium")) {
									obj = next;
									break;
								}
							}
							obj = (b.a.a.a.k) obj;
						}
						// A matching record unlocks premium. With no match, the false callback
						// fires only when billingResult.a is 0, so a failed query reports nothing.
						if (obj != null) {
							IapHelper.unlockPremium(IapHelper.this);
						} else if (billingResult.a == 0) {
							IapHelper.this.onPurchaseCallback.invoke(Boolean.valueOf(false));
						}
					}
				});
				IapHelper helper = IapHelper.this;
				b.a.a.a.c_2 detailsClient = helper.billingClient;
				// Details query for the single premium inapp product. With one inapp product,
				// hasInApp ends true and hasSubs false, so none of the checks below throws.
				b.a.a.a.n.a_2 paramsBuilder = new b.a.a.a.n.a_2();
				b.a.a.a.n.b_2.a_2 productBuilder = new b.a.a.a.n.b_2.a_2();
				productBuilder.a = "premium";
				productBuilder.b = "inapp";
				if (productBuilder.a == null) {
					throw new IllegalArgumentException("Product id must be provided.");
				}
				if (productBuilder.b == null) {
					throw new IllegalArgumentException("Product type must be provided.");
				}
				List productList = v.c(new b.a.a.a.n.b_2(productBuilder));
				if (productList == null || productList.isEmpty()) {
					throw new IllegalArgumentException("Product list cannot be empty.");
				}
				boolean hasInApp = false;
				boolean hasSubs = false;
				for (b.a.a.a.n.b_2 product : (List<b.a.a.a.n.b_2>) productList) {
					hasInApp |= product.b.equals("inapp");
					hasSubs |= product.b.equals("subs");
				}
				if (hasInApp && hasSubs) {
					throw new IllegalArgumentException("All products should be of the same product type.");
				}
				paramsBuilder.a = t.a(productList);
				b.a.a.a.n detailsParams = new b.a.a.a.n(paramsBuilder);
				PremiumProductListener listener2 = new PremiumProductListener(helper);
				b.a.a.a.d_2 clientImpl = (b.a.a.a.d_2) detailsClient;
				b.a.a.a.g detailsResult;
				ArrayList<b.a.a.a.h> emptyDetails;
				// Every branch ends at listener2. A non-null return from the scheduled call means
				// e0 and f0, both given listener2, take over, so the method returns. Otherwise the
				// listener gets clientImpl.c(), a0.o or a0.i with an empty list, which makes it
				// report the product as not found.
				if (clientImpl.a()) {
					if (clientImpl.s) {
						if (clientImpl.a(new e0(clientImpl, detailsParams, listener2), 30000L, new f0(listener2), clientImpl.b()) != null) {
							return;
						}
						detailsResult = clientImpl.c();
						emptyDetails = new ArrayList<>();
					} else {
						i.b("BillingClient", "Querying product details is not supported.");
						detailsResult = a0.o;
						emptyDetails = new ArrayList<>();
					}
				} else {
					detailsResult = a0.i;
					emptyDetails = new ArrayList<>();
				}
				listener2.a(detailsResult, emptyDetails);
			}
		};
		// Connection state checks: a() true reuses the live connection. States 1 and 3, which the
		// logs describe as connecting and closed, report straight back to the setup listener
		// without binding.
		b.a.a.a.d_2 client = (b.a.a.a.d_2) this.billingClient;
		if (client.a()) {
			i.a("BillingClient", "Service connection is valid. No need to re-initialize.");
			clientStateListener.a(a0.h);
		} else if (client.a == 1) {
			i.b("BillingClient", "Client is already in the process of connecting to billing service.");
			clientStateListener.a(a0.d);
		} else if (client.a == 3) {
			i.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
			clientStateListener.a(a0.i);
		} else {
			// State 1 is set before binding, and is reset to 0 below if no service could be bound.
			client.a = 1;
			client.d.b();
			i.a("BillingClient", "Starting in-app billing setup.");
			client.g = new y(client, clientStateListener);
			Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			intent.setPackage("com.android.vending");
			// Only the first resolved service is used, and only if it belongs to
			// com.android.vending and has a class name. The bind intent carries the library
			// version extra, and flag 1 is Context.BIND_AUTO_CREATE.
			List<ResolveInfo> queryIntentServices = client.e.getPackageManager().queryIntentServices(intent, 0);
			boolean bound = false;
			if (!(queryIntentServices == null || queryIntentServices.isEmpty())) {
				ResolveInfo resolveInfo = queryIntentServices.get(0);
				ServiceInfo serviceInfo = resolveInfo.serviceInfo;
				if (serviceInfo != null) {
					String packageName = serviceInfo.packageName;
					String serviceName = resolveInfo.serviceInfo.name;
					if ("com.android.vending".equals(packageName) && serviceName != null) {
						ComponentName componentName = new ComponentName(packageName, serviceName);
						Intent intent2 = new Intent(intent);
						intent2.setComponent(componentName);
						intent2.putExtra("playBillingLibraryVersion", client.b_4);
						if (client.e.bindService(intent2, client.g, 1)) {
							i.a("BillingClient", "Service was bonded successfully.");
							bound = true;
						} else {
							i.b("BillingClient", "Connection to Billing service is blocked.");
						}
					} else {
						i.b("BillingClient", "The device doesn't have valid Play Store.");
					}
				}
			}
			// Any failure to bind, including no resolvable service, returns the client to state 0
			// and reports a0.c to the setup listener, which still issues both queries.
			if (!bound) {
				client.a = 0;
				i.a("BillingClient", "Billing service unavailable on device.");
				clientStateListener.a(a0.c);
			}
		}
	}

	/**
	 * The flag is written before the callback fires, so a callback that reads isPurchased already
	 * sees true.
	 */
	public static final void unlockPremium(IapHelper iapHelper) {
		companion.markPurchased(iapHelper.activity);
		iapHelper.onPurchaseCallback.invoke(Boolean.valueOf(true));
	}

	public void a(b.a.a.a.g billingResult, List<b.a.a.a.j> list) {
		Object obj = null;
		if (billingResult == null) {
			Intrinsics.throwParameterIsNullException("p0");
			throw null;
		}
		// Codes 0 and 1 show no dialog; any other code is named by the switch and shown. For
		// example, 7 gives ITEM_ALREADY_OWNED and an unlisted 9 gives ERROR. The purchase list is
		// examined afterwards in every case.
		int code = billingResult.a;
		if (!(code == 0 || code == 1)) {
			String str;
			switch (code) {
				case -3:
					str = "SERVICE_TIMEOUT";
					break;
				case -2:
					str = "FEATURE_NOT_SUPPORTED";
					break;
				case -1:
					str = "SERVICE_DISCONNECTED";
					break;
				default:
					switch (code) {
						case 2:
							str = "SERVICE_UNAVAILABLE";
							break;
						case 3:
							str = "BILLING_UNAVAILABLE";
							break;
						case 4:
							str = "ITEM_UNAVAILABLE";
							break;
						case 5:
							str = "DEVELOPER_ERROR";
							break;
						case 6:
							str = "ERROR";
							break;
						case 7:
							str = "ITEM_ALREADY_OWNED";
							break;
						case 8:
							str = "ITEM_NOT_OWNED";
							break;
						default:
							str = "ERROR";
							break;
					}
			}
			showErrorDialog(str);
		}
		Log.d("IAPHelper", "onPurchasesUpdated");
		if (list != null) {
			Iterator<b.a.a.a.j> iterator = list.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				Object next = iterator.next();
				// The first purchase whose a() list contains premium is chosen; later ones in the
				// list are ignored.
				if (((b.a.a.a.j) next).a().contains("premium")) {
					obj = next;
					break;
				}
			}
			b.a.a.a.j purchase = (b.a.a.a.j) obj;
			if (purchase != null) {
				b.a.a.a.b_2 ackListener = new b.a.a.a.b_2() {
					public final void a(b.a.a.a.g result) {
						if (result == null) {
							Intrinsics.throwParameterIsNullException("it");
							throw null;
						}
						Log.d("IAPHelper", "acknowledgePurchase: " + result.b_4);
						IapHelper.unlockPremium(IapHelper.this);
					}
				};
				// A missing acknowledged key counts as acknowledged, so such a purchase unlocks at
				// once without the request below.
				if (!purchase.c.optBoolean("acknowledged", true)) {
					Log.d("IAPHelper", "Purchase not isAcknowledged");
					b.a.a.a.c_2 client = billingClient;
					JSONObject json = purchase.c;
					// The token is read from token, falling back to purchaseToken.
					String token = json.optString("token", json.optString("purchaseToken"));
					if (token == null) {
						throw new IllegalArgumentException("Purchase token must be set");
					}
					b.a.a.a.a_2 ackParams = new b.a.a.a.a_2();
					ackParams.a = token;
					b.a.a.a.d_2 clientImpl = (b.a.a.a.d_2) client;
					b.a.a.a.g ackResult;
					// Each branch ends by passing a result to ackListener, which logs it and
					// unlocks premium. Only a non-null return from the scheduled call returns
					// early, since h0 and i0 were both given ackListener.
					if (clientImpl.a()) {
						if (TextUtils.isEmpty(ackParams.a)) {
							i.b("BillingClient", "Please provide a valid purchase token.");
							ackResult = a0.f;
						} else if (!clientImpl.m) {
							ackResult = a0.b;
						} else {
							if (clientImpl.a(new h0(clientImpl, ackParams, ackListener), 30000L, new i0(ackListener), clientImpl.b()) != null) {
								return;
							}
							ackResult = clientImpl.c();
						}
					} else {
						ackResult = a0.i;
					}
					ackListener.a(ackResult);
					return;
				}
				Log.d("IAPHelper", "Purchase already isAcknowledged");
				companion.markPurchased(activity);
				onPurchaseCallback.invoke(Boolean.valueOf(true));
			}
		}
	}

	public static final void showError(IapHelper helper, String str) {
		helper.showErrorDialog(str);
	}

	/**
	 * Shows the purchase error title, the given text and an OK button whose listener does nothing,
	 * so tapping it just closes the dialog.
	 */
	public final void showErrorDialog(String str) {
		new AlertDialog.Builder(this.activity).setTitle(R.string.purchase_error_title).setMessage(str).setPositiveButton(android.R.string.ok, NoOpClickListener.INSTANCE).show();
	}

	public static final class PremiumStore {

		public PremiumStore(DefaultConstructorMarker marker) {
		}

		public final boolean isPurchased(Activity activity) {
			if (activity == null) {
				Intrinsics.throwParameterIsNullException("activity");
				throw null;
			}
			// Mode 0 is Context.MODE_PRIVATE. The flag reads false until markPurchased has run on
			// this preference file.
			return activity.getSharedPreferences("shared_prefs_name", 0).getBoolean("prchsd", false);
		}

		public final void markPurchased(Activity activity) {
			// apply() updates the in-memory preferences at once and writes to disk in the
			// background.
			activity.getSharedPreferences("shared_prefs_name", 0).edit().putBoolean("prchsd", true).apply();
		}
	}
}
