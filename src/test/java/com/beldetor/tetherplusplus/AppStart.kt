/*
 * Walks through the app's first start under Robolectric and prints what each screen shows, rather
 * than asserting it: the main screen's views, the toolbar menu, then the paywall. Each wait runs
 * the main looper until a condition holds, because the menu and the store price arrive after later
 * work.
 */
package com.beldetor.tetherplusplus

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.android.vending.billing.BillingStore
import com.paninbrsoft.tether.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

/**
 * The app's start, hosted by Robolectric: the device's Play Store with "premium" at a price, the
 * launcher's start of MainActivity, then the paywall that the first launch opens.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // Animations move on with the clock, not with each run of the main looper.
        ShadowChoreographer.setPaused(true)
        val store = BillingStore(RuntimeEnvironment.getApplication())
        store.addProduct("premium", "$2.99")
        // Binding to the Play Store billing service now reaches this store.
        Device.installStore(store)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        println("== Main screen")
        show(main, R.id.status, R.id.toggle_hotspot, R.id.name, R.id.password, R.id.hint,
            R.id.edit_name_pass, R.id.connected_devices, R.id.recycler_view)
        // The toolbar's menu is filled after setup, so the run waits until it has items.
        Device.idleUntil { main.findViewById<Toolbar>(R.id.toolbar).menu.size() > 0 }
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        println("menu: " + (0 until menu.size()).joinToString { menu.getItem(it).title.toString() })

        // Fails unless the last activity that MainActivity started is the paywall.
        val paywall = Device.openStarted(main, PaywallActivity::class.java)
        val purchase = paywall.findViewById<Button>(R.id.purchase)
        // The price appears once the store answers, so the wait ends when the button's text holds
        // a dollar sign.
        Device.idleUntil { purchase.text.contains("$") }
        println("== Paywall")
        show(paywall, R.id.purchase, R.id.close, R.id.ripple)
    }

    private fun show(activity: AppCompatActivity, vararg ids: Int) {
        // The up arrow counts as shown when the action bar's display options have
        // DISPLAY_HOME_AS_UP set; the action bar must exist.
        println("title: ${activity.supportActionBar?.title}, up arrow: " +
            "${activity.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP != 0}")
        for (id in ids) {
            val view = activity.findViewById<View>(id)
            // Views that are not TextViews print no text.
            val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
            val shown = if (view.visibility == View.VISIBLE) "shown" else "hidden"
            println("${activity.resources.getResourceEntryName(id)}: $shown$text")
        }
    }
}
