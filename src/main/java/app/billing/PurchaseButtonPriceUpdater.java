package app.billing;

import android.app.Activity;
import android.widget.Button;

import com.paninbrsoft.tether.R;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseButtonPriceUpdater implements Runnable {

	public final b.a.a.a.h productDetails;

	public final ActivityWrapper activity;


	@Override
	public final void run() {
		Button purchase = (Button) activity.outer.findViewCached(ViewIds.purchase);
		Intrinsics.checkExpressionValueIsNotNull(purchase, "purchase");
		Activity outerActivity = activity.outer;
		Object[] objArr = new Object[1];
		b.a.a.a.h.a_2 productPriceInfo= productDetails.a();
		objArr[0] = productPriceInfo != null ? productPriceInfo.a : null;
		purchase.setText(outerActivity.getString(R.string.purchase_with_price, objArr));
	}

	public PurchaseButtonPriceUpdater(ActivityWrapper activity, b.a.a.a.h productDetails) {
		super();
		this.activity = activity;
		this.productDetails = productDetails;
	}
}
