/*
 * Opens the tutorial. The start button logs tutorial_start with the current user id and moves to
 * QTGamePlayActivity. The skip button logs a skip, sets the SharedPrefsHelper flag to true and
 * opens DashboardActivity. Both paths finish this activity, so back navigation does not return
 * here.
 */
package com.priredex.draw.screens.quick_tour

import android.content.Intent
import android.os.Bundle
import com.priredex.draw.R
import com.priredex.draw.screens.create_or_join.DashboardActivity
import com.priredex.draw.widgets.button.action.PrimaryActionButton
import com.priredex.draw.widgets.button.action.SecondaryActionButton
import app.ui.base.BaseActivity
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.auth.SharedPrefsHelper

class QTStartPage : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_t_start_page)
    }

    override fun setupViews() {
        findViewById<PrimaryActionButton>(R.id.startTutorialButton).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("user_id", AuthManager.getUserId())
            AnalyticsEvents.analytics.logEvent("tutorial_start", bundle)
            startActivity(Intent(this, QTGamePlayActivity::class.java))
            finish()
        }
        findViewById<SecondaryActionButton>(R.id.skipButton).setOnClickListener {
            AnalyticsEvents.logTutorialSkip()
            SharedPrefsHelper.setZenbeDex(true)
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        }
    }

    /**
     * This screen has no state to observe, so the hook is left empty.
     */
    override fun setupListeners() {
    }
}
