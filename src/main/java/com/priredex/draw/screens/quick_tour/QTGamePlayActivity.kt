/*
 * Hosts the interactive tutorial round by observing roundState of a GameRoundViewModel; for each
 * DrawPhase it swaps a matching tutorial fragment into fragmentContainer and updates the progress
 * icons. The fragments share this view model, so when one of them sets a new phase, the observer
 * here replaces it with the next fragment. Reaching END stores the SharedPrefsHelper flag, logs
 * tutorial_end with the user id and moves to QTEndPage. The skip button sets the same flag and
 * goes straight to DashboardActivity.
 */
package com.priredex.draw.screens.quick_tour

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import com.priredex.draw.screens.create_or_join.DashboardActivity
import com.priredex.draw.screens.quick_tour.fragments.QTChooseWordFragment
import com.priredex.draw.screens.quick_tour.fragments.QTDrawCompleteFragment
import com.priredex.draw.screens.quick_tour.fragments.QTGameDrawFragment
import com.priredex.draw.screens.quick_tour.fragments.QTGuessCompleteFragment
import com.priredex.draw.screens.quick_tour.fragments.QTGuessFragment
import com.priredex.draw.screens.quick_tour.fragments.QTWaitingToChooseFragment
import app.ui.base.BaseActivity
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.auth.SharedPrefsHelper
import app.draw.phase.DrawPhase
import app.ui.game.round.GameRoundViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class QTGamePlayActivity : BaseActivity() {

    /**
     * Koin scopes this view model to the activity, and the fragments get this same instance
     * through sharedViewModel.
     */
    private val viewModel: GameRoundViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the same value as both flag and mask changes only the FLAG_ALT_FOCUSABLE_IM bit
        // and leaves other window flags as they were.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_q_t_game_play)
    }

    override fun setupViews() {
        // Skipping stores the same flag as finishing, so both exits leave it set to true.
        findViewById<TextView>(R.id.skipButton).setOnClickListener {
            SharedPrefsHelper.setZenbeDex(true)
            AnalyticsEvents.logTutorialSkip()
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        }
    }

    override fun setupListeners() {
        // The observer is tied to this activity's lifecycle. Each new state first forces the
        // progress indicator visible, and the CHOOSE, DRAW_COMPLETE, CHOOSING and GUESS_COMPLETE
        // branches hide it again, so it stays shown only for DRAW, GUESS and END.
        viewModel.roundState.observe(this, { state ->
            if (findViewById<ConstraintLayout>(R.id.progressIndicator).visibility != View.VISIBLE) {
                findViewById<ConstraintLayout>(R.id.progressIndicator).visibility = View.VISIBLE
            }
            when (state) {
                DrawPhase.CHOOSE -> {
                    findViewById<ConstraintLayout>(R.id.progressIndicator).visibility = View.GONE

                    showFragment(QTChooseWordFragment())
                }
                DrawPhase.DRAW -> {
                    // Icons are only ever switched to their active versions, never back, so
                    // progress marks build up across phases: DRAW lights the pencil, and GUESS
                    // lights the pencil, dash and bulb.
                    findViewById<ImageView>(R.id.pencilIV).setImageDrawable(
                        ContextCompat.getDrawable(
                            this, R.drawable.ic_qt_pencil_active
                        )
                    )

                    // Arguments are attached before the transaction so that the fragment has them
                    // when it is created.
                    showFragment(QTGameDrawFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("DISABLE_TUTORIAL", false)
                            putBoolean("ENABLE_LOCAL_MODE", false)
                        }
                    })
                }
                DrawPhase.DRAW_COMPLETE -> {
                    findViewById<ConstraintLayout>(R.id.progressIndicator).visibility = View.GONE

                    showFragment(QTDrawCompleteFragment())
                    findViewById<ImageView>(R.id.pencilIV).setImageDrawable(
                        ContextCompat.getDrawable(
                            this, R.drawable.ic_qt_pencil_active
                        )
                    )
                }
                DrawPhase.CHOOSING -> {
                    findViewById<ConstraintLayout>(R.id.progressIndicator).visibility = View.GONE

                    showFragment(QTWaitingToChooseFragment())
                }
                DrawPhase.GUESS -> {
                    findViewById<ImageView>(R.id.pencilIV).setImageDrawable(
                        ContextCompat.getDrawable(
                            this, R.drawable.ic_qt_pencil_active
                        )
                    )
                    findViewById<ImageView>(R.id.dashIV).setImageDrawable(
                        ContextCompat.getDrawable(
                            this, R.drawable.ic_qt_line_active
                        )
                    )
                    findViewById<ImageView>(R.id.bulbIV).setImageDrawable(
                        ContextCompat.getDrawable(
                            this, R.drawable.ic_qt_bulb_active
                        )
                    )

                    showFragment(QTGuessFragment())
                }
                DrawPhase.GUESS_COMPLETE -> {
                    findViewById<ConstraintLayout>(R.id.progressIndicator).visibility = View.GONE

                    showFragment(QTGuessCompleteFragment())
                }
                // finish removes this activity, so pressing back on the end page does not return
                // to the round.
                DrawPhase.END -> {
                    SharedPrefsHelper.setZenbeDex(true)
                    val bundle = Bundle()
                    bundle.putString("user_id", AuthManager.getUserId())
                    AnalyticsEvents.analytics.logEvent("tutorial_end", bundle)
                    startActivity(Intent(this, QTEndPage::class.java))
                    finish()
                }
                else -> {}
            }
        })
    }

    /**
     * Replaces whatever fragment is in fragmentContainer, with a fade. commit is asynchronous, so
     * the swap happens on a later main-thread pass rather than during this call.
     */
    fun showFragment(fragment: BaseFragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        ft.replace(R.id.fragmentContainer, fragment)
        ft.commit()
    }
}
