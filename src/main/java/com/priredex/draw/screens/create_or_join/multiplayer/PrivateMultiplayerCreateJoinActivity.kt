/*
 * Shows a screen where a player types a room id to join a private multiplayer room, opens room
 * creation, or is joined at once to a room handed over in the launch intent's "JOIN_ROOM_DATA"
 * extra. onCreate sets up the toolbar, the loading dialog and keyboard tracking. The join buttons
 * and the intent both call the view model's joinRoom, and its LiveData streams then drive the
 * rest: the loading dialog, status messages, and navigation to the waiting or game-play screen.
 * Each navigation observer resets the value it consumed and removes the "JOIN_ROOM_DATA" extra, so
 * an event is handled only once and later reads of the intent no longer see the room.
 */
package com.priredex.draw.screens.create_or_join.multiplayer

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.base.BaseActivity
import app.join.deeplink.data.JoinRoomData
import app.dashboard.create.MatchmakingViewModel
import ui.multiplayer.join.JoinRoomTimerTask
import ui.multiplayer.join.JoinRoomViewModel
import ui.multiplayer.join.ScrollToBottomRunnable
import app.auth.ViewUtils
import app.ui.dialog.LoadingDialog2
import app.dialogs.rules.MultiplayerRulesDialog
import com.priredex.draw.R
import com.priredex.draw.screens.create_room.CreateRoomActivity
import com.priredex.draw.screens.play.GamePlayActivity
import com.priredex.draw.screens.waiting.WaitingScreenActivity
import com.priredex.draw.utils.modals.FirstRoundMessage
import com.priredex.draw.widgets.KeyboardHeightProvider
import com.priredex.draw.widgets.button.action.PrimaryActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class PrivateMultiplayerCreateJoinActivity : BaseActivity() {
    /**
     * Resolved lazily through Koin, so it is first created when onCreate joins a deep-linked room
     * or when setupListeners subscribes.
     */
    private val viewModel: JoinRoomViewModel by viewModel()
    /**
     * Created on the first tap of the rules menu item and reused on later taps.
     */
    private var multiplayerRulePopupWidget: MultiplayerRulesDialog? = null
    /**
     * Assigned in onCreate; the loadingState observer reuses this one instance for every update.
     */
    private lateinit var loadingWidget: LoadingDialog2
    /**
     * Built in onCreate; onResume attaches its height listener and onPause detaches it.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_private_multiplayer_create_join)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        loadingWidget = LoadingDialog2(this)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setTitle("")
        }
      keyboardHeightProvider =
        KeyboardHeightProvider(this, findViewById<ConstraintLayout>(R.id.rootView))
      // Join the room passed in by a deep link, if any
      intent?.run {
          if (this.hasExtra("JOIN_ROOM_DATA")) {
              // If the extra holds no JoinRoomData, getParcelableExtra returns null and no join
              // starts.
              val joinRoomData = this.getParcelableExtra<JoinRoomData>("JOIN_ROOM_DATA")
              joinRoomData?.run { this@PrivateMultiplayerCreateJoinActivity.viewModel.joinRoom(this.roomId) }
          }
      }
    }

    override fun setupViews() {
        findViewById<PrimaryActionButton>(R.id.joinButton).setOnClickListener { v ->
            val roomIdET = findViewById<EditText>(R.id.roomIdET)
            val roomId = roomIdET.editableText.toString()
            // An empty field sets an error on the field and does not call the view model;
            // otherwise the keyboard is hidden before joining.
            if (roomId.isNotEmpty()) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(roomIdET.windowToken, 0)
                viewModel.joinRoom(roomId)
            } else {
                roomIdET.error = "Invalid Room Id"
            }
        }
        findViewById<PrimaryActionButton>(R.id.createRoomButton).setOnClickListener { v ->
            val intent = Intent(this, CreateRoomActivity::class.java)
            startActivity(intent)
        }
    }

    override fun setupListeners() {
        viewModel.loadingState.observe(this, { stateData ->
            loadingWidget.cancel()
            if (stateData.isLoading)
                loadingWidget.apply {
                    createLoadingDialog(this@PrivateMultiplayerCreateJoinActivity, stateData.message)
                    show()
                }
        })
        viewModel.connectionStatus.observe(this, { status ->
            ViewUtils.showMessage(status, this@PrivateMultiplayerCreateJoinActivity)
            // Hide the deep-link loader and forget the deep-link data
            if (findViewById<View>(R.id.joinRoomByLinkLoader)?.visibility == View.VISIBLE) {
                findViewById<View>(R.id.joinRoomByLinkLoader)?.run {
                    this.isVisible = false
                }
                intent.removeExtra("JOIN_ROOM_DATA")
            }
        })
        viewModel.navigationEvents.observe(this, { connectedGameData ->
            if (connectedGameData != MatchmakingViewModel.ConnectedGameData.DEFAULT && connectedGameData.gameId.isNotEmpty()) {
                val intent = Intent(this, WaitingScreenActivity::class.java).apply {
                    putExtra("GAME_ID", connectedGameData.gameId)
                    this@PrivateMultiplayerCreateJoinActivity.intent.removeExtra("JOIN_ROOM_DATA")
                }
                startActivity(intent)
                // Setting DEFAULT makes this observer fire again, and the guard above ignores that
                // value, so the waiting screen opens once per game.
                viewModel.navigationEvents.value =
                    MatchmakingViewModel.ConnectedGameData.DEFAULT
                // Clears the view model's copy of the id as well, so the consumed game is not
                // kept.
                viewModel.gameId = ""
                // Runs once, one second after the waiting screen starts, on the executor's own
                // thread rather than the main thread; the executor is shut down, so its thread
                // ends after it.
                val executor = Executors.newSingleThreadScheduledExecutor()
                executor.schedule(JoinRoomTimerTask(this), 1000, TimeUnit.MILLISECONDS)
                executor.shutdown()
            }
        })
        viewModel.firstRoundMessages.observe(
            this,
            { firstRoundMessage: FirstRoundMessage? ->
                if (firstRoundMessage != null) {
                    val i = Intent(this, GamePlayActivity::class.java).apply {
                        putExtra("FIRST_ROUND_DATA", firstRoundMessage)
                    }
                    startActivity(i)
                    intent.removeExtra("JOIN_ROOM_DATA")
                    viewModel.firstRoundMessages.value = null
                    // Clears the view model's own field along with the LiveData, so neither keeps
                    // the consumed first-round data.
                    viewModel.firstRoundMessage = null
                }
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.private_multiplayer, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow goes through the back dispatcher and behaves like the
                // system back action.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            R.id.game_rule -> {
                if (multiplayerRulePopupWidget == null) multiplayerRulePopupWidget =
                    MultiplayerRulesDialog(this, true,{});
                multiplayerRulePopupWidget?.show();
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // With the listener removed, keyboard changes while paused post no scroll callbacks.
        keyboardHeightProvider?.setHeightListener(null)
    }

    override fun onResume() {
        super.onResume()
        // Each time the keyboard shows, ScrollToBottomRunnable runs on the scroll view after a 400
        // ms delay; keyboard hiding schedules nothing.
        keyboardHeightProvider?.setHeightListener { height: Int, isKeyboardVisible: Boolean, landscapeMode: Boolean ->
            if (isKeyboardVisible) findViewById<ScrollView>(R.id.scrollView).postDelayed(
                ScrollToBottomRunnable(this@PrivateMultiplayerCreateJoinActivity),
                400
            )
        }
    }


}
