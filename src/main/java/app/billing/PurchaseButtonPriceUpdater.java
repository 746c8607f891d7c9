/*
 * Runnable that writes the premium price into the paywall's purchase button, formatting the
 * purchase_with_price string with the a field of productDetails.a(). It changes a view, so it must
 * run on that view's UI thread.
 */
package app.billing;

import android.widget.Button;

import com.beldetor.tetherplusplus.PaywallActivity;
import com.paninbrsoft.tether.R;

import app.collections.Intrinsics;

public final class PurchaseButtonPriceUpdater implements Runnable {

	public final b.a.a.a.h productDetails;

	public final PaywallActivity.ProductDetailsCallback callback;


	@Override
	public final void run() {
		Button purchase = (Button) callback.outer.findCachedView(R.id.purchase);
		Intrinsics.checkExpressionValueIsNotNull(purchase, "purchase");
		b.a.a.a.h.a_2 productPriceInfo = productDetails.a();
		// When productDetails.a() returns null, null is passed as the format argument.
		purchase.setText(callback.outer.getString(R.string.purchase_with_price, productPriceInfo != null ? productPriceInfo.a : null));
	}

	public PurchaseButtonPriceUpdater(PaywallActivity.ProductDetailsCallback callback, b.a.a.a.h productDetails) {
		super();
		this.callback = callback;
		this.productDetails = productDetails;
	}
}
