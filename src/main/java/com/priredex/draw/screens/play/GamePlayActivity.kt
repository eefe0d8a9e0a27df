/*
 * Runs one multiplayer drawing game on screen, turning the phases and values that
 * GamePlayViewModel publishes into fragment swaps, header text, timer colours, snackbars and
 * dialogs. onCreate fills the view model from the FIRST_ROUND_DATA parcelable in the launch
 * intent. It picks the opening phase from whether this user is the current player and, on
 * reconnect, from the server's game state. setupListeners observes the view model's LiveData and
 * reacts to each change. Every phase screen goes into the single frameContainer through
 * showFragment, so each phase replaces the last. onPause and onResume share the view model's
 * isPaused flag to refresh a drawing round after the screen returns.
 */
package com.priredex.draw.screens.play

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.screens.play.fragments.ChooseWordFragment
import com.priredex.draw.screens.play.fragments.GameEndAdFragment
import com.priredex.draw.screens.play.fragments.MultiplayerDrawFragment
import com.priredex.draw.screens.play.fragments.MultiplayerGuessFragment
import com.priredex.draw.screens.play.fragments.RoundResultFragment
import com.priredex.draw.screens.play.fragments.WaitingToChooseFragment
import com.priredex.draw.screens.play.fragments.WaitingToReconnectFragment
import com.priredex.draw.utils.modals.ConnectionState
import com.priredex.draw.utils.modals.FirstRoundMessage

import java.util.Locale
import java.util.concurrent.TimeUnit

import app.ui.base.BaseActivity
import app.auth.AnalyticsEvents
import app.auth.RemoteConfigHelper
import app.draw.core.common.showInToast
import app.data.ParticipantDataBank
import app.ui.dialog.GameCloseDialog
import app.ui.dialog.PlayerBannedDialog
import app.game.viewmodel.GameActivityCloseAction
import app.game.viewmodel.GameEndAdListener
import app.game.viewmodel.GameEventToggleListener
import app.game.viewmodel.GamePlayViewModel
import app.game.viewmodel.GameResultsNavigator
import app.game.viewmodel.GameplayLifecycleListener

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import kotlinx.android.synthetic.main.activity_game_play_host.*

import org.koin.androidx.viewmodel.ext.android.viewModel
import com.priredex.draw.network.ws.GameStates

class GamePlayActivity : BaseActivity() {
    val logTag = "GamePlayActivity"
    /**
     * Koin resolves this lazily, as a view model tied to this activity, so it outlives
     * configuration changes.
     */
    val viewModel: GamePlayViewModel by viewModel()


    /**
     * Holds the connection-error snackbar so a later state change can dismiss it. A new error
     * replaces it rather than stacking a second one.
     */
    private var snackbar: Snackbar? = null
    /**
     * Must be built before any back press reaches onBackPressed. onCreate assigns it as its last
     * step.
     */
    private lateinit var exitGameAlertWidget: GameCloseDialog
    private var loadingDialog: PlayerBannedDialog? = null


    /**
     * ----------------------------------------------------------------------
     * --------------------- Setup Process ----------------------------------
     * ----------------------------------------------------------------------
     */
    override fun setupViews() {
        // The close button shares the back-press path, so both toggle the same exit dialog.
        closeButton.setOnClickListener { onBackPressed() }
    }


    /**
     * ----------------------------------------------------------------------
     * --------------------- Action Handler Process  -------------------------
     * ----------------------------------------------------------------------
     */
    override fun setupListeners() {
        // Each phase change first restores the header views that earlier phases may have hidden.
        // The branch below then hides what its phase does not use.
        viewModel.gameState.observe(this@GamePlayActivity, Observer {
            if (remainingTimeValue.visibility != View.VISIBLE) remainingTimeValue.visibility = View.VISIBLE
            if (roundCountValue.visibility != View.VISIBLE) roundCountValue.visibility = View.VISIBLE
            if (drawerInfoContainer.visibility == View.INVISIBLE) drawerInfoContainer.visibility = View.VISIBLE

            // Any view in the window supplies the token needed to close the keyboard, so a guess
            // typed in the previous fragment does not stay open over the next one.
            hideKeyboard(roundCountValue)
            when (it) {
                GamePlayViewModel.GamePhase.CHOOSE -> {
                    Log.d(logTag, "Setting word choosing view")
                    remainingTimeValue.visibility = View.GONE
                    showFragment(ChooseWordFragment())
                }
                GamePlayViewModel.GamePhase.IS_CHOOSING -> {
                    showFragment(WaitingToChooseFragment())
                }
                GamePlayViewModel.GamePhase.DRAW -> {
                    Log.d(logTag, "Setting draw view")
                    showFragment(MultiplayerDrawFragment())
                }
                GamePlayViewModel.GamePhase.IS_DRAWING -> {
                    Log.d(logTag, "Setting guesser view")
                    showFragment(MultiplayerGuessFragment())
                }
                GamePlayViewModel.GamePhase.ROUND_RES -> {
                    // When the first value of the returned pair is true, the round counter is
                    // hidden for this result screen; otherwise it stays visible.
                    val roundStatus = viewModel.getRoundStatus()
                    roundCountValue.visibility =
                        if (roundStatus.first) View.GONE else View.VISIBLE
                    remainingTimeValue.visibility = View.GONE

                    showFragment(RoundResultFragment())
                }
                GamePlayViewModel.GamePhase.ENDED -> {
                    headerContainer.visibility = View.GONE
                    connectionStateBox.visibility = View.GONE
                    val gameResultsNavigator = GameResultsNavigator(this@GamePlayActivity)
                    // The ad fragment is shown only when both remote-config flags are true. In
                    // that case the results navigator is handed to its dismiss listener instead of
                    // being called here.
                    if (RemoteConfigHelper.remoteConfig.getBoolean("is_leaderboard_ad_enabled") &&
                        RemoteConfigHelper.remoteConfig.getBoolean("is_admob_enabled")
                    ) {
                        showFragment(GameEndAdFragment().apply {
                            dismissListener = GameEndAdListener(this@GamePlayActivity, gameResultsNavigator)
                        })
                    } else {
                        gameResultsNavigator.showResults()
                    }
                }
                GamePlayViewModel.GamePhase.RECONNECTED -> {
                    Log.d(logTag, "Reconnecting screen")
                    roundCountValue.visibility =
                        View.GONE
                    remainingTimeValue.visibility = View.GONE

                    showFragment(WaitingToReconnectFragment())
                }
                else -> {
                }
            }
        })

        viewModel.currentPlayer.observe(this@GamePlayActivity, Observer { player ->
            hostAvatarContainer.setAvatarForPlayer(player)
            drawerFirstName.text = player.firstName
        })

        viewModel.errorMessage.observe(this@GamePlayActivity, Observer {
            it.showInToast(this@GamePlayActivity, Toast.LENGTH_LONG)
        })

        viewModel.hasConnectionError.observe(this@GamePlayActivity, Observer { hasError ->
            if (hasError) {
                // Hides the keyboard so it cannot cover the indefinite snackbar. Dismissing the
                // old snackbar first keeps a single one on screen.
                this.hideKeyboard(roundCountValue)
                snackbar?.dismiss()
                // Stays until hasConnectionError turns false or the connection state becomes
                // RECONNECTING. Retry hands the click to GameEventToggleListener.
                snackbar = Snackbar.make(
                    findViewById(android.R.id.content),
                    "Failed to connect",
                    Snackbar.LENGTH_INDEFINITE
                ).setAction("Retry", GameEventToggleListener(this@GamePlayActivity))
                snackbar?.show()
            } else {
                snackbar?.dismiss()
            }
        })
        viewModel.roundText.observe(this@GamePlayActivity, Observer {
            roundCountValue.text = it
        })

        viewModel.timeLeft.observe(this@GamePlayActivity, Observer { millisUntilFinished ->
            Log.d(logTag, "Remaining Time $millisUntilFinished")
            // Yellow marks the last ten seconds of the whole minute: 9500 ms gives 9 s and 0 min,
            // so it turns yellow and shows "00:09". 70000 ms gives 10 s (70 % 60) but 1 min, so it
            // stays colorPrimary and shows "01:10". Hours are dropped by the % 60.
            if ((TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60L) <= 10L && TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60L == 0L)
                remainingTimeValue.setTextColor(ContextCompat.getColor(this@GamePlayActivity, R.color.yellow))
            else remainingTimeValue.setTextColor(
                ContextCompat.getColor(
                    this@GamePlayActivity,
                    R.color.colorPrimary
                )
            )
            remainingTimeValue.text = String.format(
                Locale.getDefault(),
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
            )
        })

        viewModel.connectionState.observe(this@GamePlayActivity, Observer {
            connectionStateBox.setConnectionState(it)
            // During a reconnect the connection box shows the state, so the failure snackbar is
            // removed.
            if (it == ConnectionState.RECONNECTING) {
                snackbar?.dismiss()
            }
        })

        viewModel.roomClosed.observe(this, Observer {
            if (it) {
                // Cancels any dialog left from an earlier close event so only one is shown. Its
                // close action wraps gamePlayHint, which finishes this activity.
                loadingDialog?.cancel()

                loadingDialog = PlayerBannedDialog(
                    this,
                    GameActivityCloseAction(gamePlayHint)
                )
                loadingDialog?.show()
            }
        })

        viewModel.chatMessage.observe(this@GamePlayActivity, Observer {
        })
    }

    /**
     * Every call replaces whatever fragment is in frameContainer, with a fade. commit() schedules
     * the transaction rather than running it at once.
     */
    fun showFragment(baseFragment: BaseFragment) {
        supportFragmentManager.beginTransaction()
            .run {
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                replace(R.id.frameContainer, baseFragment)
                commit()
            }
    }

    fun hideKeyboard(view: View) {
        (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
     * hideKeyboard.
     */
    fun showKeyboard(view: View) {
        (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    override fun onBackPressed() {
        // A second back press while the exit dialog is open only closes the dialog. The analytics
        // event is logged each time the dialog is opened.
        if (exitGameAlertWidget.isShowing) {
            exitGameAlertWidget.dismiss()
        } else {
            AnalyticsEvents.logRoomExitOpen("gameplay-screen", viewModel.getCurrentGameId())
            exitGameAlertWidget.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for the whole game, since a round can pass with no touch input.
        this.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_game_play_host)

        // Everything below needs the layout set first, because the synthetic view references
        // resolve against it.
        viewModel.reportStatus("connecting to game")
        val message = intent.extras?.getParcelable<FirstRoundMessage>("FIRST_ROUND_DATA")
        if (message != null) {
            viewModel.currentGameId.value = message.currentGameId
            viewModel.scores.value = message.initialScoreMap
            viewModel.gameConfig = message.gameConfig
            // postValue delivers on a later main-thread pass, unlike the setValue calls around it.
            // The drawer header therefore updates after this method returns.
            viewModel.currentPlayer.postValue(ParticipantDataBank.findByUserId(message.choosingUserId))
            viewModel.wordOptions.value = message.wordsToChoose
            // Built from the message round and the configured round count, e.g. round 2 of 5 gives
            // "round 2/5".
            viewModel.roundText.value = "round ${message.round}/${viewModel.gameConfig.roundCount}"
            if (message.isReconnect) {
                // Makes sure this user is in the participant bank, so lookups by user id work in
                // the restored round.
                ParticipantDataBank.addIfUnknown(Participant.fromCurrentUser())
                if (!message.isMatchMakingGame) {
                    // LiveData hands a not-yet-started observer only the latest value, so
                    // RECONNECTED is what the observer sees only when the state below is neither
                    // CHOOSING nor DRAWING.
                    viewModel.gameState.value = GamePlayViewModel.GamePhase.RECONNECTED
                }
                if (message.amITheCurrentPlayer) {
                    when (message.currentGameState) {
                        GameStates.CHOOSING -> {
                            viewModel.gameState.value = GamePlayViewModel.GamePhase.CHOOSE
                            // The server reports whole seconds and the timer takes milliseconds,
                            // e.g. 12 s left becomes 12000.
                            viewModel.startTimer(message.chooseMessage.timeLeftInSeconds * 1000L)
                        }
                        GameStates.DRAWING -> {
                            viewModel.gameState.value = GamePlayViewModel.GamePhase.DRAW
                            // The drawer's strokes are restored from drawMessage before
                            // refreshRound runs. refreshRound is also used on resume.
                            viewModel.roundController.restoreDrawing(message.drawMessage)
                            viewModel.refreshRound()
                        }
                        else -> {}
                    }
                } else {
                    when (message.currentGameState) {
                        GameStates.CHOOSING -> {
                            viewModel.gameState.value = GamePlayViewModel.GamePhase.IS_CHOOSING
                        }
                        GameStates.DRAWING -> {
                            viewModel.gameState.value = GamePlayViewModel.GamePhase.IS_DRAWING
                            viewModel.roundController.restoreGuessing(message.playMessage)
                            viewModel.refreshRound()
                        }
                        else -> {}
                    }
                }
            } else {
                // A fresh game always opens in the choosing stage: the chooser gets the word list
                // and the others wait. Both get a 15000 ms timer, which first shows "00:15".
                viewModel.gameState.value =
                    if (!message.amITheCurrentPlayer) GamePlayViewModel.GamePhase.IS_CHOOSING
                    else GamePlayViewModel.GamePhase.CHOOSE
                viewModel.startTimer(15000L)
            }
        }
        exitGameAlertWidget = GameCloseDialog(this, GameplayLifecycleListener(this@GamePlayActivity))
    }

    override fun onPause() {
        super.onPause()
        // Records the pause so onResume knows the round may have moved on while the screen was
        // hidden.
        viewModel.isPaused = true
    }

    override fun onResume() {
        super.onResume()
        // Only a pause during drawing or guessing triggers refreshRound. The flag is then cleared
        // either way, so a plain resume does nothing.
        if (viewModel.isPaused) {
            when (viewModel.gameState.value) {
                GamePlayViewModel.GamePhase.DRAW,
                GamePlayViewModel.GamePhase.IS_DRAWING -> {
                    viewModel.refreshRound()
                }
                else -> {
                }
            }
        }
        viewModel.isPaused = false
    }

    override fun isDismissible(): Boolean = false

    /** Ends the game screen: after a ban, and when the player confirms leaving. */
    class ExitHandler(val activity: GamePlayActivity) {
        fun clearDoodleHints() = activity.finish()
    }

    /**
     * Created with the activity instance, before onCreate, so it is ready whenever roomClosed
     * builds its dialog.
     */
    val gamePlayHint = ExitHandler(this)

    companion object {
        const val NO_VALUE = 0
    }
}
