/*
 * Opens the referral screen by setting activity_referral as its content view on creation, with no
 * other logic or state.
 */
package com.priredex.draw.screens.referral

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.priredex.draw.R

class ReferralActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral)
    }

}
