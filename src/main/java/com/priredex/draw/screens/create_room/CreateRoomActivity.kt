/*
 * Sets up a new game room: the number of rounds, the drawing time and the word packs, then creates
 * it, sometimes behind a rewarded ad. The click handlers and listeners set up here get the
 * activity and reach CreateRoomViewModel through the companion's getViewModel. setupListeners
 * observes the view model's LiveData to update the round counter, mark the chosen draw time, show
 * toasts, the loading dialog and the word pack dialog, and move on once a room exists. The loading
 * and word pack dialogs are lateinit fields assigned in onCreate, so any code that reaches them
 * needs onCreate to have run first.
 */
package com.priredex.draw.screens.create_room

import unnamed.CreateRoomTimeClickListener
import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.prompt.AdPromptDialog
import app.ads.prompt.PromptCallback
import app.auth.RemoteConfigHelper
import app.auth.showToast
import app.createroom.CreateRoomClickListener
import app.createroom.CreateRoomViewModel
import app.createroom.WordPackIgnorer
import app.data.Constants.TimerDuration
import app.ui.base.BaseActivity
import app.ui.dialog.LoadingDialog2
import app.ui.waiting.players.WordPackAdapter
import app.lanletro.selection.WordPackSelectionDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.priredex.draw.R
import com.priredex.draw.screens.waiting.WaitingScreenActivity
import com.priredex.draw.widgets.RoundedBorderTextView
import com.priredex.draw.widgets.VerticalSelection
import com.priredex.draw.widgets.button.action.PrimaryActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateRoomActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin. It is public so the companion helpers and the nested
     * ClickListener can reach it.
     */
    val viewModel: CreateRoomViewModel by viewModel()
    /**
     * The roundCount observer uses these two bounds to hide the decrease button at 1 and the
     * increase button at 10.
     */
    private val minRoundCount = 1
    private val maxRoundCount = 10

    // Dialogs shown by this screen
    private lateinit var loadingWidget: LoadingDialog2
    /**
     * Assigned in onCreate. The lanleTro observer refills its adapter and decides whether to show
     * it.
     */
    private lateinit var wordPackSelectionWidget: WordPackSelectionDialog

    /** Back from the screen's own back button goes the way of the system back. */
    val backPressHandler get() = onBackPressedDispatcher

    /**
     * Looks the view up again on each call. Nothing is stored.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Each ClickListener gets its own index. Index 0 is back, 1 adds a round and 2 removes a
     * round.
     */
    override fun setupViews() {
        findViewById<ImageButton>(R.id.backButton).setOnClickListener(ClickListener(0, this))
        findViewById<AppCompatButton>(R.id.increaseRoundButton).setOnClickListener(ClickListener(1, this))
        findViewById<AppCompatButton>(R.id.decreaseRoundButton).setOnClickListener(ClickListener(2, this))
        findViewById<PrimaryActionButton>(R.id.createRoomButton).setOnClickListener {
            getViewModel(this@CreateRoomActivity).apply {
                // Nothing happens unless validateAndSaveConfig returns true. The ad path runs only
                // when both remote config flags are true. If either flag is false, the room is
                // created at once.
                if (validateAndSaveConfig()) {
                    if (
                        RemoteConfigHelper.remoteConfig.getBoolean(
                            "is_create_room_ad_enabled"
                        )
                        &&
                        RemoteConfigHelper.remoteConfig.getBoolean(
                            "is_admob_enabled"
                        )
                    ) {
                        //Show the loading dialog
                        getLoadingWidget(this@CreateRoomActivity)
                            .createLoadingDialog(
                                this@CreateRoomActivity, ""
                            )
                        // The loading dialog stays up while the ad loads. The callbacks below
                        // close it.
                        getLoadingWidget(this@CreateRoomActivity).show()
                        // Load the rewarded ad
                        RewardedAd(
                            this@CreateRoomActivity,
                            RemoteConfigHelper.remoteConfig.getString("rewarded_admob")
                        ).also { rewardedAd ->
                            rewardedAd.loadAd(AdRequest.Builder().build(),
                                AdPromptDialog(
                                    object : PromptCallback {
                                        override fun setAdEnabled(enabled: Boolean) = Unit
                                        // The dialog is closed once the ad prompt appears, but the
                                        // room is not created until the user accepts or declines.
                                        override fun onShow() { getLoadingWidget(this@CreateRoomActivity).cancel() }
                                        // Accepting and declining do the same thing. Either one
                                        // closes the dialog and creates the room, so the ad never
                                        // blocks room creation.
                                        override fun onAccept() {
                                            getLoadingWidget(this@CreateRoomActivity).cancel()
                                            getViewModel(this@CreateRoomActivity).createRoom()
                                        }
                                        override fun onDecline() {
                                            getLoadingWidget(this@CreateRoomActivity).cancel()
                                            getViewModel(this@CreateRoomActivity).createRoom()
                                        }
                                    }, this@CreateRoomActivity, rewardedAd
                                )
                            )
                        }
                    } else {
                        getViewModel(this@CreateRoomActivity).createRoom()
                    }
                }
            }
        }
    }

    override fun setupListeners() {
        viewModel.apply {
            toastMessage.observe(this@CreateRoomActivity, Observer {
                showToast(it, this@CreateRoomActivity)
            })
            // The buttons are hidden only at exactly 1 or exactly 10. For example, a count of 10
            // hides increase and shows decrease, and a count of 1 does the reverse.
            roundCount.observe(this@CreateRoomActivity, Observer { count ->
                findViewById<AppCompatButton>(R.id.decreaseRoundButton).visibility =
                    if (count == minRoundCount) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                findViewById<AppCompatButton>(R.id.increaseRoundButton).visibility =
                    if (count == maxRoundCount) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                findViewById<RoundedBorderTextView>(R.id.roundCountValue).text = count.toString()
            })

            // Each TimerDuration maps to one selection view, which gets checked. Any other value
            // leaves the current checks as they are.
            drawTime.observe(this@CreateRoomActivity, Observer { selectedTime ->
                when (selectedTime) {
                    TimerDuration.SEC30 ->
                        highlightSelection(this@CreateRoomActivity, findViewById(R.id.selection30s))
                    TimerDuration.SEC45 ->
                        highlightSelection(this@CreateRoomActivity, findViewById(R.id.selection45s))
                    TimerDuration.SEC60 ->
                        highlightSelection(this@CreateRoomActivity, findViewById(R.id.selection60s))
                    TimerDuration.SEC90 ->
                        highlightSelection(this@CreateRoomActivity, findViewById(R.id.selection90s))

                    else -> Unit
                }
            })

            // The game id and the saved room config go to the waiting screen as extras. finish()
            // removes this screen, so pressing back there does not return here.
            navigationEvent.observe(this@CreateRoomActivity, Observer { data ->
                startActivity(
                    Intent(this@CreateRoomActivity, WaitingScreenActivity::class.java).apply {
                        putExtra("GAME_ID", data.gameId)
                        putExtra(
                            "ROOM_CONFIG",
                            getViewModel(this@CreateRoomActivity).roomConfig
                        )
                    }
                )
                finish()
            })

            // Each loading emission builds the dialog again with the new message before showing
            // it. A not-loading emission closes it.
            loadingState.observe(this@CreateRoomActivity, Observer {
                if (it.isLoading) {
                    getLoadingWidget(this@CreateRoomActivity)
                        .createLoadingDialog(
                            this@CreateRoomActivity, it.message
                        )
                    getLoadingWidget(this@CreateRoomActivity).show()
                } else {
                    getLoadingWidget(this@CreateRoomActivity).cancel()
                }
            })

            // pendingPacks and the adapter's list are both replaced by the emitted list. The list
            // is cleared and refilled, not merged, so packs that are no longer emitted go away.
            lanleTro.observe(this@CreateRoomActivity, Observer {
                wordPackSelectionWidget.apply {
                    pendingPacks = it
                    adapter.apply {
                        packs.clear()
                        packs.addAll(it)
                    }.notifyDataSetChanged()

                    // lanleTroLoaded is cleared after the dialog is shown, so later emissions of
                    // the same list only refresh the adapter and don't reopen the dialog.
                    if (getViewModel(this@CreateRoomActivity).lanleTroLoaded) {
                        show()
                        getViewModel(this@CreateRoomActivity).lanleTroLoaded = false
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below. Otherwise they return null
        // and the listener calls fail.
        setContentView(R.layout.activity_create_room)

        // Assigned before any loading emission or create-button tap can call getLoadingWidget.
        // Reading it earlier would throw UninitializedPropertyAccessException.
        loadingWidget = LoadingDialog2(this)

        // All four draw-time views get the same activity and distinct indices 0 to 3, one per
        // view.
        findViewById<VerticalSelection>(R.id.selection30s)
            .setOnClickListener(CreateRoomTimeClickListener(0, this))

        findViewById<VerticalSelection>(R.id.selection45s)
            .setOnClickListener(CreateRoomTimeClickListener(1, this))

        findViewById<VerticalSelection>(R.id.selection60s)
            .setOnClickListener(CreateRoomTimeClickListener(2, this))

        findViewById<VerticalSelection>(R.id.selection90s)
            .setOnClickListener(CreateRoomTimeClickListener(3, this))

        wordPackSelectionWidget = WordPackSelectionDialog(this, WordPackIgnorer)
        // The word packs scroll in a horizontal row. Taps go to CreateRoomClickListener, which
        // holds this activity.
        findViewById<RecyclerView>(R.id.lanleTroRv).apply {
            adapter = WordPackAdapter(CreateRoomClickListener(this@CreateRoomActivity))
            layoutManager = LinearLayoutManager(this@CreateRoomActivity, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * The index is fixed when the listener is built, and onClick switches on it. Any index other
     * than 0, 1 or 2 throws NullPointerException.
     */
    private class ClickListener(private val index: Int, private val activity: CreateRoomActivity) :
        View.OnClickListener {
        override fun onClick(v: View) {
            when (index) {
                0 -> activity.backPressHandler.onBackPressed()
                1 -> {
                    // FLAG_IGNORE_GLOBAL_SETTING makes the tap vibrate even when the system
                    // setting for haptic feedback is off.
                    v.performHapticFeedback(
                        HapticFeedbackConstants.KEYBOARD_TAP,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                    getViewModel(activity).apply {
                        // This step has no upper bound of its own. The observer hides the increase
                        // button once the count reaches 10. If the value is null, plus is skipped
                        // and null is written back.
                        roundCount.value = roundCount.value?.plus(1)
                    }
                }
                2 -> {
                    v.performHapticFeedback(
                        HapticFeedbackConstants.KEYBOARD_TAP,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                    getViewModel(activity).apply {
                        // This guard skips only a count of 0. At a count of 1 the observer has
                        // already hidden this button, so in practice the count does not go below 1
                        // from here.
                        if (roundCount.value != 0) {
                            roundCount.value = roundCount.value?.minus(1)
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        /**
         * Walks every child of the draw-time section. The child whose id matches is checked, and
         * every other child is cast to VerticalSelection and unchecked. A child of any other type
         * would throw ClassCastException.
         */
        @JvmStatic fun highlightSelection(activity: CreateRoomActivity, selection: VerticalSelection) {
            activity.findViewById<LinearLayout>(R.id.drawTimeSelectionSection).children.forEach {
                if (it.id == selection.id) {
                    selection.isChecked = true
                } else {
                    (it as VerticalSelection).isChecked = false
                }
            }
        }

        /**
         * Static access for the nested listener and the ad callbacks, which capture only the
         * activity.
         */
        @JvmStatic fun getViewModel(activity: CreateRoomActivity): CreateRoomViewModel {
            return activity.viewModel
        }

        /**
         * A companion object may read the outer class's private fields, so this hands out the
         * lateinit loadingWidget without making it public.
         */
        private fun getLoadingWidget(activity: CreateRoomActivity): LoadingDialog2 {
            return activity.loadingWidget
        }
    }
}
