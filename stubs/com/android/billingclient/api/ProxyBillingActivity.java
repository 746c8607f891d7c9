// Stand-in for the Play Billing client's proxy activity: runs the store's buy intent and sends its
// outcome to the billing client, whose purchases listener gets it.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import b.b.a.a.a.a.i;

public class ProxyBillingActivity extends Activity {
    public static final String PURCHASES_UPDATED = "com.android.billingclient.PURCHASES_UPDATED";
    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            i.a("ProxyBillingActivity", "Got exception while trying to start a purchase flow.", e);
            sendOutcome(6, null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            sendOutcome(resultCode == RESULT_OK ? 0 : 1, data);
        }
        finish();
    }

    /** The store's answer, else the response code, to the billing client. */
    private void sendOutcome(int responseCode, Intent data) {
        Intent outcome = new Intent(PURCHASES_UPDATED).setPackage(getPackageName());
        outcome.putExtra("RESPONSE_CODE", responseCode);
        if (data != null && data.getExtras() != null) {
            outcome.putExtras(data.getExtras());
        }
        sendBroadcast(outcome);
    }
}
