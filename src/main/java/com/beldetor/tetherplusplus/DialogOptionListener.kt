/*
 * Handles a button in the purchase dialog: option 0 opens the paywall and option 1 calls
 * startHotSpot. Any other option throws.
 */
package com.beldetor.tetherplusplus

import android.content.DialogInterface
import app.billing.HotSpotPermissionsKt.startHotSpot

class DialogOptionListener(private val option: Int, private val activity: MainActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (option) {
            0 -> activity.openPaywall()
            1 -> startHotSpot(activity)
            else -> throw NullPointerException()
        }
    }

}
