/*
 * Shows the paywall screen. onCreate sets up the toolbar with up navigation and creates an
 * IapHelper whose product-details callback runs a PurchaseButtonPriceUpdater on the UI thread. It
 * then wires the purchase and close buttons to ClickHandler selectors 0 and 1. A ripple view's
 * animation starts in onCreate and stops in onDestroy. Both reach the view through a lazily filled
 * id-to-view cache.
 */
package com.beldetor.tetherplusplus;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.billing.IapHelper;
import app.billing.PurchaseButtonPriceUpdater;
import app.collections.Intrinsics;
import com.paninbrsoft.tether.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaywallActivity extends AppCompatActivity {
    /**
     * Stays null until the first findCachedView call creates it.
     */
    public HashMap<Integer, View> viewCache;

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View v = viewCache.get(id);
        // A miss, including a stored null from findViewById, triggers a fresh lookup, so an id
        // absent from the layout is searched again on every call.
        if (v == null) {
            v = findViewById(id);
            viewCache.put(id, v);
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_paywall);
        Toolbar toolbar = this.findViewById(R.id.toolbar);

        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // The helper gets this activity, a callback that receives the loaded product details, and
        // a callback that ignores its boolean.
        IapHelper iapHelper = new IapHelper(this, new ProductDetailsCallback(), NoOpBooleanCallback.INSTANCE);

        // The handler reads the helper's product details only when clicked, so a click before they
        // load shows the error dialog instead.
        this.findCachedView(R.id.purchase).setOnClickListener(new ClickHandler(0, iapHelper));

        ((RippleView) this.findCachedView(R.id.ripple)).startRippleAnimation();
        this.findCachedView(R.id.close).setOnClickListener(new ClickHandler(1, this));
    }

    @Override
    public void onDestroy() {
        ((RippleView) this.findCachedView(R.id.ripple)).stopRippleAnimation();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation calls onBackPressed first and still returns the superclass result.
        this.onBackPressed();
        return super.onSupportNavigateUp();
    }

    // Invoked with the product details once they are loaded.
    public final class ProductDetailsCallback extends Lambda implements Function1 {
        public final PaywallActivity outer = PaywallActivity.this;

        ProductDetailsCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object result) {
            b.a.a.a.h productDetails = (b.a.a.a.h) result;
            // A null result is rejected. Intrinsics.throwParameterIsNullException receives the
            // parameter name, and if it returns, throw null raises NullPointerException.
            if (productDetails == null) {
                Intrinsics.throwParameterIsNullException("productDetails");
                throw null;
            } else {
                // The update is posted with runOnUiThread so it runs on the UI thread whichever
                // thread calls invoke.
                PaywallActivity.this.runOnUiThread(new PurchaseButtonPriceUpdater(this, productDetails));
                return Unit.INSTANCE;
            }
        }
    }
}
