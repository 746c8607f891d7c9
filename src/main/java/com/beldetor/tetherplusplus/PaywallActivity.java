package com.beldetor.tetherplusplus;

import a.b.k.l;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import app.billing.IapHelper;
import app.billing.PurchaseButtonPriceUpdater;
import app.billing.ViewIds;

import c.e;
import app.collections.g;
import app.collections.h;

import java.util.HashMap;

/**
 * Paywall screen. The purchase button starts the billing flow through IapHelper, and the close
 * button leaves through onBackPressed.
 */
public final class PaywallActivity extends l {
    public HashMap viewCache;

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v = (View) viewCache.get(id);
        // A lookup that finds nothing is stored as null, so later calls for that id search again.
        if (v == null) {
            v = findViewById(id);
            viewCache.put(id, v);
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(com.paninbrsoft.tether.R.layout.activity_paywall);
        Toolbar toolbar = (Toolbar) this.findViewById(com.paninbrsoft.tether.R.id.toolbar);

        this.a(toolbar);
        a.b.k.a_2 actionBar = this.l();
        if (actionBar != null) {
            actionBar.c(true);
        }

        actionBar = this.l();
        if (actionBar != null) {
            actionBar.d(true);
        }

        // Product details arrive through ProductDetailsCallback, and the purchase click handler
        // reads them from this same IapHelper.
        IapHelper iapHelper = new IapHelper(this, new ProductDetailsCallback(), NoOpBooleanCallback.INSTANCE);

        ((Button) this.findCachedView(ViewIds.purchase)).setOnClickListener(new ClickHandler(0, iapHelper));

        ((RippleView) this.findCachedView(ViewIds.ripple)).startRippleAnimation();
        ((AppCompatImageButton) this.findCachedView(ViewIds.close)).setOnClickListener(new ClickHandler(1, this));
    }

    /**
     * Stops the ripple animation that onCreate started, before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        ((RippleView) this.findCachedView(ViewIds.ripple)).stopRippleAnimation();
        super.onDestroy();
    }

    @Override
    public boolean p() {
        // Goes through onBackPressed first, the same path the close button takes.
        this.onBackPressed();
        return super.p();
    }

    // Invoked with the product details once they are loaded.
    final class ProductDetailsCallback extends h implements c.g.b.a_2 {
        ProductDetailsCallback() {
            super(1);
        }

        @Override
        public Object a(Object result) {
            b.a.a.a.h productDetails = (b.a.a.a.h) result;
            // A null result is rejected. g.a receives the parameter name, and if it returns, throw
            // null raises NullPointerException.
            if (productDetails == null) {
                g.a("productDetails");
                throw null;
            } else {
                // runOnUiThread keeps the price update on the UI thread, whichever thread delivers
                // the result.
                PaywallActivity.this.runOnUiThread(new PurchaseButtonPriceUpdater(this, productDetails));
                return e.a;
            }
        }
    }
}
