/*
 * Receives the product details response the helper requests and picks the first entry whose c
 * equals premium. When found, it stores that entry in the owning helper's premiumProductDetails
 * and passes it to onProductLoadedCallback. Otherwise it logs the miss and shows an error dialog
 * through the helper.
 */
package app.billing;

import android.util.Log;

import java.util.Iterator;
import java.util.List;

import app.collections.Intrinsics;

public final class PremiumProductListener implements b.a.a.a.i {

	public final IapHelper owner;

	public PremiumProductListener(IapHelper iapHelper) {
		super();
		this.owner=iapHelper;
	}

	public void a(b.a.a.a.g billingResult, List<b.a.a.a.h> list) {
		b.a.a.a.h details;
		if (billingResult == null) {
			Intrinsics.throwParameterIsNullException("billingResult");
			throw null;
		} else if (list != null) {
			Log.d("IAPHelper", "onSkuDetailsResponse: " + billingResult.b_4);
			Log.d("IAPHelper", "onSkuDetailsResponse: responseCode=" + billingResult.a);
			Iterator<b.a.a.a.h> iterator = list.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					details = null;
					break;
				}
				b.a.a.a.h next = iterator.next();
				if (Intrinsics.areEqual(next.c, "premium")) {
					details = next;
					break;
				}
			}
			if (details != null) {
				IapHelper iapHelper = this.owner;
				iapHelper.premiumProductDetails = details;
				iapHelper.onProductLoadedCallback.invoke(details);
				return;
			}
			Log.e("IAPHelper", "premiumProductDetails not found");
			// With no premium entry, codes 2 and -1 show a fixed no-Play-Services message, and any
			// other code, 0 included, shows the result text b_4. For example, an empty list with
			// code 0 shows b_4.
			if (billingResult.a != 2) {
				if (billingResult.a != -1) {
					IapHelper.showError(this.owner, billingResult.b_4);
					return;
				}
			}
			IapHelper.showError(this.owner, "No Google Play Services available");
			return;
		} else {
			Intrinsics.throwParameterIsNullException("mutableList");
			throw null;
		}
	}
}
