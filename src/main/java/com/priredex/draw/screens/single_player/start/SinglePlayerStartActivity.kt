/*
 * Runs the entry screen of a single-player game. On create it either asks the view model to create
 * a room at once or first shows the rules dialog, depending on the CREATE_NEW extra and a stored
 * preference. The listeners then drive the rest: isReady opens the guess screen, connectionStatus
 * messages appear as toasts, and loadingState shows or cancels one reused loading dialog.
 */
package com.priredex.draw.screens.single_player.start

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import app.ui.base.BaseActivity
import app.singleplayer.start.FinishOnCancelListener
import app.singleplayer.start.SinglePlayerStartViewModel
import app.singleplayer.start.StartGameAction
import app.ui.dialog.LoadingDialog2
import app.dialogs.rules.SinglePlayerRulesDialog
import app.auth.SharedPrefsHelper
import com.app.core.utils.showToast
import com.priredex.draw.R
import com.priredex.draw.screens.single_player.guess.SinglePlayerGuessActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SinglePlayerStartActivity : BaseActivity() {
    /**
     * NONE mode does no locking, so the view model is meant to be read only from the main thread,
     * where these callbacks run.
     */
    val viewModel: SinglePlayerStartViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<SinglePlayerStartViewModel>() }
    private lateinit var loadingWidget: LoadingDialog2

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_single_player_start)
        loadingWidget = LoadingDialog2(this)

        // A CREATE_NEW extra skips the rules dialog and the preference check entirely.
        if (intent.hasExtra("CREATE_NEW")) {
            viewModel.createRoom()
            return
        }

        with(SharedPrefsHelper) {
            // The preference defaults to true when absent, and the two checks are opposite, so
            // exactly one branch runs: either the room is created or the dialog is shown.
            if (!prefs.getBoolean("MULTIPLAYER_RULE_POPUP", true))
                viewModel.createRoom()

            if (prefs.getBoolean("MULTIPLAYER_RULE_POPUP", true)) {
                // Closing the dialog passes control to StartGameAction, and cancelling it is
                // handled by FinishOnCancelListener.
                SinglePlayerRulesDialog(this@SinglePlayerStartActivity, onClose = StartGameAction(this@SinglePlayerStartActivity))
                    .apply {
                        setOnCancelListener(FinishOnCancelListener(this@SinglePlayerStartActivity))
                    }.show()
            }
        }
    }

    override fun setupViews() {

    }

    override fun setupListeners() {
        viewModel.isReady.observe(this, Observer {
            if (it) {
                // Finishing removes this screen from the back stack, so back from the guess screen
                // does not return here.
                startActivity(Intent(this, SinglePlayerGuessActivity::class.java))
                finish()
            }
        })

        viewModel.connectionStatus.observe(this, Observer {
            it.showToast(this)
        })

        viewModel.loadingState.observe(this) {
            // A loading state with isLoading true rebuilds the dialog with its message and shows
            // it; any other state cancels the dialog.
            when (it.isLoading) {
                true -> {
                    loadingWidget.createLoadingDialog(this, it.message)
                    loadingWidget.show()
                }
                else -> loadingWidget.cancel()
            }

        }

    }

    companion object {
        const val DEFAULT_VALUE = 0

    }

}
