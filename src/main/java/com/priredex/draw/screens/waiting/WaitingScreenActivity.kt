/*
 * Runs the lobby screen where players gather before a multiplayer drawing game begins. onCreate
 * reads the room id and optional room config from the launching intent, seeds the view model,
 * registers the view model's socket listener with WsSocketHub and asks for a sync. setupListeners
 * then observes the view model's LiveData to redraw the player list, the admin-only controls, the
 * round and draw-time settings, the connection state and the chat feed. The admin flag from
 * adminLiveData decides who can edit settings and press start, and startGame sends the start
 * message once at least two players are present. When the first round arrives, the screen hands
 * its data to GamePlayActivity and finishes, while a keyboard-height listener attached in onResume
 * and cleared in onPause swaps an emoji panel into place.
 */
package com.priredex.draw.screens.waiting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLink
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.network.ws.models.RoomConfig
import com.priredex.draw.screens.play.GamePlayActivity
import com.priredex.draw.widgets.ConnectionStateBox
import com.priredex.draw.widgets.KeyboardHeightProvider
import com.priredex.draw.widgets.MessagesContainer
import com.priredex.draw.widgets.MultilineRecyclerView
import app.ui.base.BaseActivity
import app.data.Constants.TimerDuration as DrawTime
import app.draw.message.StartGameMessage
import app.draw.message.WsSocketHub
import app.ui.waiting.DrawTimeChangeAction
import app.ui.waiting.LeaveRoomListener
import app.ui.waiting.NoOpAction
import app.ui.waiting.NoOpListAction
import app.ui.waiting.RoundCountChangeAction
import app.ui.waiting.SendMessageAction
import app.ui.waiting.ShareSpotlightAction
import app.ui.waiting.ShareSpotlightListener
import app.ui.waiting.ToggleKeyboardClickListener
import app.ui.waiting.WaitingScreenViewModel
import app.ui.waiting.players.JoinedPlayersAdapter
import app.ui.waiting.players.WordPackAdapter
import app.ui.edit.EditDrawTimeDialog
import app.ui.edit.EditRoundCountDialog
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.auth.DoodleFiles
import app.auth.SharedPrefsHelper
import app.draw.main.utils.setOnEnterListener
import app.draw.main.utils.showToast
import app.ui.dialog.KeyboardPlaceholderView as EmojiPanel
import app.ui.dialog.GameCloseDialog
import app.ui.dialog.LoadingDialog2
import app.dialogs.rules.MultiplayerRulesDialog
import app.lanletro.selection.WordPackSelectionDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * Screen state lives in the Koin-provided view model; the dialogs below are lateinit and assigned
 * in onCreate, so click handlers that use them must not fire before then.
 */
class WaitingScreenActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Lets code outside the class trigger the private shareRoom on a given instance of this
         * screen.
         */
        fun shareRoom(activity: WaitingScreenActivity) = activity.shareRoom()
    }

    private lateinit var editDrawTimeWidget: EditDrawTimeDialog
    private lateinit var loadingWidget: LoadingDialog2
    /**
     * Mirrors the Boolean half of adminLiveData; it gates the round-count and draw-time dialogs
     * and the dashed backgrounds on the setting values.
     */
    private var isAdmin = false
    private lateinit var exitGameAlertWidget: GameCloseDialog
    private lateinit var lanleTroSelectionWidget: WordPackSelectionDialog
    private lateinit var editRoundCountWidget: EditRoundCountDialog

    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    private var emojiPanel: FrameLayout? = null
    private var rulesDialog: MultiplayerRulesDialog? = null
    /**
     * Updated by the keyboard-height listener set in onResume, and it starts as true.
     */
    var isKeyboardVisible = true
    private val TAG = WaitingScreenActivity::class.java.simpleName
    val viewModel: WaitingScreenViewModel by viewModel()

    /** Leaving the room: the view model stops listening to the socket. */
    inner class ExitHandler {
        // Detaches the view model's socket listener from the hub, undoing the registration made in
        // onCreate.
        fun leave() = WsSocketHub.removeListener(viewModel.socketListener)
    }
    val exitHandler = ExitHandler()

    /**
     * Swaps the lobby animation for the given raw resource, and setting repeatCount to INFINITE
     * keeps it looping until the next swap.
     */
    private fun playLottieAnimation(resId: Int) {
        findViewById<LottieAnimationView>(R.id.lottieWaitingRoom).apply {
            setAnimation(resId)
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }
    }

    private val playersAdapter = JoinedPlayersAdapter()
    /**
     * Tapping any word-pack item opens the selection dialog, which is only assigned in onCreate.
     */
    private val lanleTroAdapter = WordPackAdapter(object : WordPackAdapter.ClickListener {
        override fun onItemClick(view: View) {
            lanleTroSelectionWidget.show()
        }
    })

    /**
     * Hides the keyboard, then builds a share text from the room id plus a Firebase dynamic link
     * whose query carries the room id and the current user id as refUserId. With no room id the
     * message stays empty and nothing is shared or logged.
     */
    private fun shareRoom() {
        val messageInput = findViewById<EditText>(R.id.messageInputEditText)
        hideKeyboard(messageInput)

        val roomId = viewModel.roomIdLiveData.value
        val message = if (roomId != null) {
            val message = "Join exciting game on Panda Draw. Join Room $roomId. "
            val dynamicLink = Firebase.dynamicLinks.dynamicLink {
                link = Uri.parse("https://game.example")
                    .buildUpon().appendQueryParameter("room", roomId)
                    .appendQueryParameter("refUserId", AuthManager.getUserId()).build()
                domainUriPrefix = "https://links.example"

                // Android parameters
                androidParameters {}
            }
            // The long link's URI string is appended directly after the invitation sentence.
            message.plus(dynamicLink.uri.toString())
        } else {
            ""
        }
        if (message.isNotEmpty()) {
            val sendLink = Intent()
            sendLink.action = Intent.ACTION_SEND
            sendLink.putExtra(
                Intent.EXTRA_TEXT,
                message
            )
            sendLink.type = "text/plain"
            // The share drawable is turned into a bitmap and written as a PNG under the app's
            // files/.etc directory. If that write yields Uri.EMPTY, the intent stays plain text.
            val shareImageBitmap = ContextCompat.getDrawable(this, R.drawable.share)?.toBitmap()

            shareImageBitmap?.let {
                val etcDir =
                    File(BaseApplication.getApplicationContext().filesDir, ".etc")
                DoodleFiles.ensureDirectory(etcDir)
                val uri =
                    DoodleFiles.writePngToUri(it, "panda-draw.png", etcDir)
                if (uri != Uri.EMPTY) {
                    sendLink.putExtra(Intent.EXTRA_STREAM, uri)
                    sendLink.type = "image/*"
                }
            }

            // The room id is read again here, and the literal "null" is logged if it is absent.
            val roomIdVal = viewModel.roomIdLiveData.value ?: "null"
            val data = Bundle()
            data.putString("room_id", roomIdVal)
            data.putString("user_id", AuthManager.getUserId())
            AnalyticsEvents.analytics.logEvent("room_share", data)
            startActivity(Intent.createChooser(sendLink, "Share Room"))
        }
    }

    override fun setupViews() {
        findViewById<ImageButton>(R.id.closeButton).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.startButton).setOnClickListener {
            startGame()
        }

        findViewById<Button>(R.id.roomIdValue).setOnClickListener {
            shareRoom()
        }

        findViewById<LinearLayout>(R.id.roundCountContainer).setOnClickListener {
            if (isAdmin) {
                // The current round count is read before the dialog opens so it can be
                // preselected.
                val roundCount = viewModel.getRoomConfig().roundCount
                editRoundCountWidget.show()
                editRoundCountWidget.setRoundCount(roundCount)
            }
        }
        findViewById<LinearLayout>(R.id.drawTimeContainer).setOnClickListener {
            if (isAdmin) {
                // Draw times of 30, 60 and 90 seconds map to their own constants. Any other value,
                // for example 45 or 120, preselects SEC45.
                val selectedTime = when (viewModel.getRoomConfig().drawTimeInSecs) {
                    30 -> DrawTime.SEC30
                    60 -> DrawTime.SEC60
                    90 -> DrawTime.SEC90
                    else -> DrawTime.SEC45
                }
                editDrawTimeWidget.show()
                editDrawTimeWidget.selectDrawTime(selectedTime)
            }
        }
    }

    /**
     * A null participant list counts as zero, so with 0 or 1 players the warning is only posted to
     * responseLiveData and shown as a toast. Otherwise missing round or time values are logged as
     * -1 and the start message is sent, but navigation waits for roundLiveData.
     */
    private fun startGame() {
        if ((viewModel.participantsLiveData.value?.size ?: 0) < 2) {
            viewModel.responseLiveData.postValue("2 or more players are required to start the game")
        } else {
            var roomId = viewModel.roomIdLiveData.value ?: ""
            var roundCount = viewModel.roundCountLiveData.value ?: -1
            var drawTime = viewModel.drawTimeLiveData.value ?: -1

            val data = Bundle()
            data.putString("user_id", AuthManager.getUserId())
            data.putString("room_id", roomId)
            data.putInt("num_of_rounds", roundCount)
            data.putInt("draw_time", drawTime)
            AnalyticsEvents.analytics.logEvent("start_game", data)
            Log.d(WsSocketHub.TAG, "Sending Start Game Message")
            WsSocketHub.socket.send(StartGameMessage())
        }
    }

    override fun setupListeners() {
        viewModel.apply {
            roomIdLiveData.observe(this@WaitingScreenActivity, {
                findViewById<Button>(R.id.roomIdValue).text = it
            })

            nameLiveData.observe(this@WaitingScreenActivity, {

            })

            participantsLiveData.observe(this@WaitingScreenActivity, { participants ->
                Log.d(TAG, "Player List Updated")
                // The adapter's lock guards its participant list, so the clear-and-refill cannot
                // interleave with other locked access such as the range refresh in the admin
                // observer.
                synchronized(playersAdapter.lock) {
                    Log.d(playersAdapter.tag, "Adding PLayers $participants")
                    playersAdapter.participants.clear()
                    playersAdapter.participants.addAll(participants)
                    playersAdapter.notifyDataSetChanged()
                }
                // The count comes from the adapter after the refill, so it matches the rows just
                // bound.
                findViewById<TextView>(R.id.playerCountValue).text = playersAdapter.itemCount.toString()

                // The start button is enabled here once two or more players are listed.
                if (playersAdapter.itemCount >= 2) {
                    findViewById<Button>(R.id.startButton).isEnabled = true
                }
                // The animation follows the head count: 1 shows monocycle, 2 cycle, 3 auto and 4
                // car, and any other count, such as 0 or 7, falls through to bus.
                when (playersAdapter.itemCount) {
                    1 -> playLottieAnimation(R.raw.monocycle)
                    2 -> playLottieAnimation(R.raw.cycle)
                    3 -> playLottieAnimation(R.raw.auto)
                    4 -> playLottieAnimation(R.raw.car)
                    else -> playLottieAnimation(R.raw.bus)
                }
            })

            gameStartedLiveData.observe(this@WaitingScreenActivity, {
                if (it) {
                    // The loading dialog is rebuilt with its message each time the started flag
                    // turns true.
                    loadingWidget.createLoadingDialog(this@WaitingScreenActivity, "Please wait")
                    loadingWidget.show()
                } else {
                    loadingWidget.cancel()
                }
            })

            // The first round's payload is forwarded as FIRST_ROUND_DATA. The keyboard is hidden
            // before the switch, and finish() removes the lobby from the back stack.
            roundLiveData.observe(this@WaitingScreenActivity, {
                val data = it
                val intent = Intent(this@WaitingScreenActivity, GamePlayActivity::class.java)
                intent.putExtra("FIRST_ROUND_DATA", data)
                findViewById<EditText>(R.id.messageInputEditText).apply { hideKeyboard(this) }
                startActivity(intent)
                finish()
            })

            responseLiveData.observe(this@WaitingScreenActivity, {
                it.showToast(this@WaitingScreenActivity)
            })

            adminLiveData.observe(this@WaitingScreenActivity, {
                // The pair's second element is the admin flag and its first is the admin
                // Participant, both cast from untyped values.
                isAdmin = it.second as Boolean
                if (it.second as Boolean) {
                    findViewById<Button>(R.id.startButton).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.waitingToStartLabel).apply {
                        visibility = View.GONE
                    }
                } else {
                    findViewById<Button>(R.id.startButton).apply {
                        visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.waitingToStartLabel).apply {
                        visibility = View.VISIBLE
                        // An admin name longer than 10 characters is cut to its first 9 plus
                        // "...", so "ABCDEFGHIJKL" becomes "ABCDEFGHI...". A name of exactly 10
                        // characters is shown whole.
                        val admin = resources.getString(
                            R.string.waiting_for_admin_to_start,
                            if ((it.first as Participant).name.length > 10) (it.first as Participant).name.substring(
                                0,
                                9
                            ) + "..." else (it.first as Participant).name
                        )
                        text = admin
                    }
                    synchronized(playersAdapter.lock) {
                        // Rebinds every player row under the lock so their views pick up the new
                        // admin state.
                        playersAdapter.notifyItemRangeChanged(0, playersAdapter.participants.size)
                    }
                }
            })
            // The dashed background only appears if the admin flag was set before this value
            // arrives. The value is shown with an "s" suffix, so 60 reads "60s".
            drawTimeLiveData.observe(this@WaitingScreenActivity, {
                if (isAdmin) {
                    findViewById<TextView>(R.id.drawTimeValue).setBackgroundResource(R.drawable.dashed_line)
                }
                findViewById<TextView>(R.id.drawTimeValue).text = "${it}s"
            })
            roundCountLiveData.observe(this@WaitingScreenActivity, {
                if (isAdmin) {
                    findViewById<TextView>(R.id.roundCountValue).setBackgroundResource(R.drawable.dashed_line)
                }
                findViewById<TextView>(R.id.roundCountValue).text = "${it}"
            })

            connectionStateLiveData.observe(this@WaitingScreenActivity, {
                findViewById<ConnectionStateBox>(R.id.connectionStateBox).setConnectionState(it)
            })

            // Chat lines and the join, leave and word-chosen notices below all append to the same
            // message container, and null emissions are skipped.
            chatLiveData.observe(this@WaitingScreenActivity, {
                it?.apply {
                    findViewById<MessagesContainer>(R.id.messageContainer).addMessage(it)
                }
            })

            playerJoinedLiveData.observe(this@WaitingScreenActivity, {
                it?.apply {
                    findViewById<MessagesContainer>(R.id.messageContainer).addMessage(it)
                }
            })


            playerLeftLiveData.observe(this@WaitingScreenActivity, {
                it?.apply {
                    findViewById<MessagesContainer>(R.id.messageContainer).addMessage(it)
                }
            })


            wordChosenLiveData.observe(this@WaitingScreenActivity, {
                it?.apply {
                    findViewById<MessagesContainer>(R.id.messageContainer).addMessage(it)
                }
            })
        }
    }

    /**
     * The soft keyboard is only forced open if the view actually accepts focus.
     */
    fun showKeyboard(view: View) {
        if (view.requestFocus()) {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        }
    }

    /**
     * Hiding uses the given view's window token, so the view must be attached to the window.
     */
    fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * For request 10002 this only logs whether a room config came back or the result was not OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10002) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getParcelableExtra<RoomConfig>("ROOM_CONFIG") != null) {
                } else {
                    Log.d(TAG, "Room Config data is null")
                }
            } else {
                Log.d(TAG, "No change to room config")
            }
        }
    }

    /**
     * The first back press logs the event with the room id (empty if unknown) and shows the exit
     * dialog, and a second press while it is showing just dismisses it.
     */
    override fun onBackPressed() {
        if (exitGameAlertWidget.isShowing) {
            exitGameAlertWidget.dismiss()
        } else {
            val roomId = viewModel.roomIdLiveData.value ?: ""
            AnalyticsEvents.logBackPressed("waiting-screen", roomId)
            exitGameAlertWidget.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loading dialog is created first because the gameStarted observer and onPause both
        // use it.
        loadingWidget = LoadingDialog2(this)
        this.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_waiting_screen_view)
        var roomConfig: RoomConfig? = null
        var roomId = ""
        intent?.let {
            roomId = it.getStringExtra("GAME_ID") ?: ""
            roomConfig = it.getParcelableExtra("ROOM_CONFIG")
        }

        with(viewModel) {
            roomConfig?.let {
                // A config passed in the intent is published to the repository and pushed into the
                // round and draw-time LiveData so the settings show before any server update.
                repository.publish(it)
                roundCountLiveData.postValue(it.roundCount)
                drawTimeLiveData.postValue(it.drawTimeInSecs)
            }
            // An empty room id only posts an error toast, and setup still continues with that
            // empty id.
            if (roomId.isEmpty()) {
                viewModel.responseLiveData.postValue("Could not connect to game. Please try again")
            }
            roomIdLiveData.postValue(roomId)
            // The socket listener is registered before requesting a sync so the sync response
            // reaches the view model.
            WsSocketHub.addEventListener(socketListener)
            requestSync()
        }

        lanleTroSelectionWidget = WordPackSelectionDialog(this, NoOpListAction)
        editRoundCountWidget =
            EditRoundCountDialog(this, RoundCountChangeAction(this))
        editDrawTimeWidget =
            EditDrawTimeDialog(this, DrawTimeChangeAction(this))

        val sharedPreferences = SharedPrefsHelper.prefs
        // The rules dialog shows by default and is skipped only once MULTIPLAYER_RULE_POPUP is
        // stored as false.
        val showRoomRules = sharedPreferences.getBoolean("MULTIPLAYER_RULE_POPUP", true)
        if (showRoomRules) {
            rulesDialog = MultiplayerRulesDialog(this, onClose = NoOpAction)
            rulesDialog!!.show()
        }
        findViewById<ImageView>(R.id.inputTypeIcon).setOnClickListener(ToggleKeyboardClickListener(this))
        findViewById<EditText>(R.id.messageInputEditText).requestFocus()
        // add enter listener for keyboard to message input edit text
        findViewById<EditText>(R.id.messageInputEditText).isFocusable = true
        findViewById<EditText>(R.id.messageInputEditText).setOnEnterListener(SendMessageAction(this@WaitingScreenActivity))

        exitGameAlertWidget =
            GameCloseDialog(this@WaitingScreenActivity, LeaveRoomListener(this@WaitingScreenActivity))


        showKeyboard(findViewById<EditText>(R.id.messageInputEditText))
        findViewById<RecyclerView>(R.id.lanleTroRv).apply {
            adapter = lanleTroAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }

        findViewById<MultilineRecyclerView>(R.id.joinedPlayersList).apply {
            adapter = playersAdapter
        }

        // The share spotlight appears until ROOM_SHARE_SPOTLIGHT is stored as true, and
        // ShareSpotlightAction handles the tap.
        if (!sharedPreferences.getBoolean("ROOM_SHARE_SPOTLIGHT", false)) {
            val sequence: TapTarget = TapTarget.forView(
                findViewById<TextView>(R.id.roomIdValue),
                getString(R.string.share_room_spotlight_title),
                getString(R.string.share_room_spotlight_desc)
            )
            sequence.apply {
                transparentTarget(true)
                targetCircleColor(R.color.colorPrimary)
                outerCircleColor(R.color.colorPrimary)
                tintTarget(true)
            }
            TapTargetView.showFor(
                this, sequence,
                ShareSpotlightListener(
                    ShareSpotlightAction(
                        this@WaitingScreenActivity
                    )
                )
            )
        }

        // Add keyboard and emoji input panel
        if (emojiPanel == null && keyboardHeightProvider == null) {
            // The null checks ensure the emoji panel and keyboard-height provider are each created
            // once per activity instance.
            emojiPanel = EmojiPanel(this)
            keyboardHeightProvider = KeyboardHeightProvider(this, findViewById<ConstraintLayout>(R.id.rootView))

        }

    }

    /**
     * The height listener is detached here and reattached in onResume, so keyboard changes while
     * paused are not applied. The player popup and loading dialog are also closed so they do not
     * outlive the visible screen.
     */
    override fun onPause() {
        super.onPause()
        playersAdapter.popup?.dismiss()
        keyboardHeightProvider?.setHeightListener(null)
        loadingWidget.cancel()
    }

    override fun onResume() {
        super.onResume()
        // When the keyboard opens, the emoji panel is pulled from any current parent, since a view
        // can have only one parent and addView would throw, and it is added to emojiHolder at the
        // reported keyboard height.
        keyboardHeightProvider?.setHeightListener { height, isOpen, _ ->
            isKeyboardVisible = isOpen
            if (isOpen) {
                val parent = emojiPanel?.parent
                if (parent is ViewGroup) {
                    parent.removeView(emojiPanel)
                }
                findViewById<FrameLayout>(R.id.emojiHolder).addView(
                    emojiPanel,
                    ViewGroup.LayoutParams.MATCH_PARENT, height
                )

            }
            // The input-type icon shows the rule board while the keyboard is open and the keyboard
            // icon once it closes.
            if (isKeyboardVisible) findViewById<ImageView>(R.id.inputTypeIcon).setImageDrawable(
                ContextCompat.getDrawable(
                    this@WaitingScreenActivity,
                    R.drawable.ic_ruleboard
                )
            ) else findViewById<ImageView>(R.id.inputTypeIcon).setImageDrawable(
                ContextCompat.getDrawable(
                    this@WaitingScreenActivity,
                    R.drawable.ic_keyboard
                )
            )

        }
    }


}
