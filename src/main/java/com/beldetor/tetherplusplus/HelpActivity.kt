/*
 * Shows the help screen: the activity only inflates its layout and adds no behaviour of its own.
 */
package com.beldetor.tetherplusplus

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.paninbrsoft.tether.R

class HelpActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
    }
}
