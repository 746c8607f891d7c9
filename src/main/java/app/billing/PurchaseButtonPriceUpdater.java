package app.billing;

import android.app.Activity;
import android.widget.Button;

import com.beldetor.tetherplusplus.PaywallActivity;
import com.paninbrsoft.tether.R;

import app.collections.Intrinsics;

public final class PurchaseButtonPriceUpdater implements Runnable {

	public final b.a.a.a.h productDetails;

	public final PaywallActivity.ProductDetailsCallback activity;


	@Override
	public final void run() {
		Button purchase = (Button) activity.outer.findCachedView(R.id.purchase);
		Intrinsics.checkExpressionValueIsNotNull(purchase, "purchase");
		Activity outerActivity = activity.outer;
		Object[] objArr = new Object[1];
		b.a.a.a.h.a_2 productPriceInfo= productDetails.a();
		objArr[0] = productPriceInfo != null ? productPriceInfo.a : null;
		purchase.setText(outerActivity.getString(R.string.purchase_with_price, objArr));
	}

	public PurchaseButtonPriceUpdater(PaywallActivity.ProductDetailsCallback activity, b.a.a.a.h productDetails) {
		super();
		this.activity = activity;
		this.productDetails = productDetails;
	}
}
