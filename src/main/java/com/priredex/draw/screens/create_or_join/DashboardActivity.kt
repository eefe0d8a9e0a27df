/*
 * Runs the home screen for a signed-in player: onCreate either sends the user to SignInActivity or
 * inflates the dashboard, fills the doodle carousel with placeholders and asks the view model for
 * profile, gallery and coin data. Card clicks start matchmaking over WsSocketHub or open other
 * screens. setupListeners turns each MatchmakingViewModel LiveData into UI work: loading dialogs,
 * toasts, the gallery, the invite dialog and the jump into GamePlayActivity. Results from the
 * sign-in, profile and avatar screens come back through onActivityResult by request code. The
 * showcase dialog, carousel timers and exit dialog are fields shared by these paths, and each is
 * cancelled or replaced before a new one starts.
 */
package com.priredex.draw.screens.create_or_join

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignIn as GoogleSignInHelper
import app.ui.base.BaseActivity
import app.data.GameData
import app.data.LoginResult
import app.network.client.RetrofitClient
import app.draw.message.WsSocketHub
import app.dashboard.create.CallbackCountDownTimer
import app.dashboard.create.CancelDialogListener
import app.dashboard.create.CreateRoomHandler
import app.dashboard.create.CreateRoomResponseCallback
import app.dashboard.create.DashboardCallback
import app.dashboard.create.DelayedClickListener
import app.dashboard.create.GoogleLoginAction
import app.dashboard.create.HideProgressAction
import app.dashboard.create.InitAction
import app.dashboard.create.MatchmakingViewModel
import app.dashboard.create.PollingTask
import app.dashboard.create.RefreshAfterLoginAction
import app.dashboard.create.RoomCreatedListener
import app.dashboard.create.SeeMoreBelowScrollListener
import app.dashboard.create.SignOutCancelListener
import ui.doodle.carousel.CarouselAdapter
import ui.connection.ConnectionState2
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.auth.RemoteConfigHelper
import app.auth.SharedPrefsHelper
import app.auth.ViewUtils
import app.firebase.sync.FirebaseDbHelper
import app.ui.dialog.ActiveGameDialog
import app.ui.dialog.DoodleShowcaseDialog
import app.ui.dialog.GameCloseDialog
import app.ui.dialog.LoadingDialog
import app.ui.dialog.LoadingDialog2
import app.ui.dialog.PausableCountDownTimer
import app.ui.dialog.WarningDialog
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.common.api.ApiException
import com.priredex.draw.R
import com.priredex.draw.network.http.response.DoodleImage
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.screens.avatar.AvatarSelectionActivity
import com.priredex.draw.screens.login.SignInActivity
import com.priredex.draw.screens.paper.DoodleModeActivity
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import com.priredex.draw.screens.play.GamePlayActivity
import com.priredex.draw.screens.profile.ProfileActivity
import com.priredex.draw.screens.single_player.start.SinglePlayerStartActivity
import com.priredex.draw.widgets.AvatarView
import com.priredex.draw.widgets.infinite_doodle_loader.InfiniteDoodleLoader
import java.util.Timer
import org.koin.androidx.viewmodel.ext.android.viewModel

class DashboardActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin on first access, and shared with helper objects built below,
     * such as InitAction, CreateRoomHandler and PollingTask.
     */
    val viewModel: MatchmakingViewModel by viewModel()

    /**
     * Created in onCreate before the sign-in check, so it exists even when the dashboard layout is
     * never inflated; the loadingState observer shows and cancels it, and a Google token cancels
     * it too.
     */
    private lateinit var loadingWidget: LoadingDialog2

    /**
     * Rebuilt on each CONNECTING room state and null until the first matchmaking attempt, so title
     * updates from loadingState2 and loadingState do nothing before then.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Replaced on each createRoomResult emission, after the previous one is cancelled.
     */
    private var inviteDialog: ActiveGameDialog? = null

    /**
     * At most one showcase dialog is kept: a carousel click cancels the old one before showing the
     * next, and back cancels it first.
     */
    private var showcaseDialog: DoodleShowcaseDialog? = null

    /**
     * Only created when the user is signed in at onCreate; while it is null, onBackPressed does
     * nothing.
     */
    private var exitDialog: GameCloseDialog? = null

    /**
     * Shown instead of signing in directly when a Google token arrives and a previous refresh time
     * is recorded.
     */
    private lateinit var collisionWarningWidget: WarningDialog

    /**
     * Set only from a TokenSuccess message; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleToken: String

    /**
     * Held so startShowcaseTimer can cancel the pending timer before starting another.
     */
    private var showcaseTimer: CountDownTimer? = null

    /**
     * Created lazily on the first auto-scroll gallery emission, then cancelled and cleared in
     * onDestroy; a java.util.Timer runs its tasks on its own background thread.
     */
    private var carouselTimer: Timer? = null

    override fun setupViews() {
        findViewById<ConstraintLayout>(R.id.matchmakingCard).setOnClickListener {
            // Setting CONNECTING first makes the roomState observer open the loading dialog before
            // any socket callback can change the state.
            viewModel.roomState.value = ConnectionState2.CONNECTING
            WsSocketHub.connectMatchmaking(viewModel.matchmakingListener)
        }

        findViewById<ConstraintLayout>(R.id.privateMatchCard).setOnClickListener {
            val goTo = Intent(this, PrivateMultiplayerCreateJoinActivity::class.java)
            startActivity(goTo)
        }

        findViewById<ConstraintLayout>(R.id.doodleModeCard).setOnClickListener {
            val goTo = Intent(this, DoodleModeActivity::class.java)
            startActivity(goTo)
        }

        findViewById<ConstraintLayout>(R.id.anonAccountConnectSignInButton).setOnClickListener {
            startGoogleSignIn()
        }

        findViewById<AvatarView>(R.id.avatarContainer).setOnClickListener {
            val intent = Intent(this, ProfileActivity::class.java)

            // Shared element transition on the avatar, when it has a transition name
            val imagePair =
                ViewCompat.getTransitionName(findViewById<ImageView>(R.id.avatarDrawable))
                    ?.let { pair ->
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            this,
                            findViewById<ImageView>(R.id.avatarDrawable),
                            pair
                        )
                    }

            // This uses the same request code as avatar selection, so a RESULT_OK from the profile
            // screen also refreshes the avatar. With no transition name the bundle is null and the
            // screen opens without the shared animation.
            startActivityForResult(intent, 10004, imagePair?.toBundle())
        }

        findViewById<ConstraintLayout>(R.id.singlePlayerModeCard).setOnClickListener {
            val goTo = Intent(this, SinglePlayerStartActivity::class.java)
            startActivity(goTo)
        }

        findViewById<LottieAnimationView>(R.id.createOrJoinLotte).setOnClickListener {
            AnalyticsEvents.analytics.logEvent(
                "logo_click",
                Bundle().apply {
                    putString("user_id", AuthManager.getUserId())
                })
        }

        findViewById<ConstraintLayout>(R.id.seeMoreBelowButton).setOnClickListener {
            // Posting defers the scroll until after the pending layout pass. The visibility
            // re-check inside means a second tap queued before the first one runs scrolls nothing
            // more. The stored flag records that the hint was used.
            findViewById<ScrollView>(R.id.dashScrollView).post {
                if (findViewById<ConstraintLayout>(R.id.seeMoreBelowButton)?.visibility == View.VISIBLE) {
                    findViewById<ScrollView>(R.id.dashScrollView).fullScroll(View.FOCUS_DOWN)
                    findViewById<ConstraintLayout>(R.id.seeMoreBelowButton)?.visibility = View.GONE
                    SharedPrefsHelper.editor.putBoolean(
                        "SEE_MORE_BELOW_SHOWN", true
                    ).apply()
                }
            }
        }
    }

    override fun setupListeners() {
        viewModel.apply {
            // An empty status shows no toast.
            connectionStatus.observe(this@DashboardActivity) { connectionStatus ->
                if (connectionStatus.isNotEmpty())
                    ViewUtils.showToast(connectionStatus, this@DashboardActivity)
            }

            // Only retitles a loading dialog that already exists; it never shows one.
            loadingState2.observe(this@DashboardActivity) {
                if (it.isLoading) {
                    loadingDialog?.setTitle(it.message)
                }
            }

            roomState.observe(this@DashboardActivity) { state ->
                when (state) {
                    ConnectionState2.CONNECTING -> {
                        // Each CONNECTING emission builds a new dialog, with a cancel listener
                        // built around this screen.
                        loadingDialog = LoadingDialog(this@DashboardActivity).also { dialog ->
                            dialog.setOnCancelListener(SignOutCancelListener(SignOutDialogHandler(this@DashboardActivity)))
                        }
                        loadingDialog?.let { dialog ->
                            val message = resources.getString(R.string.connecting)
                            dialog.show()
                            dialog.setTitle(message)
                            // Picks a uniform index over the tips, for example 0 to 4 for five
                            // tips; an empty tip list makes random() throw NoSuchElementException.
                            val randomTip = GameData.tips[GameData.tips.indices.random()]
                            dialog.findViewById<AppCompatTextView>(R.id.hintText).text =
                                dialog.context.resources.getString(R.string.tip, randomTip)
                            // The loader's auto-scroll starts only if the loader exposes a timer.
                            dialog.findViewById<InfiniteDoodleLoader>(R.id.infiniteDoodleView).autoScrollTimer?.start()
                        }
                    }

                    ConnectionState2.CONNECTED -> {
                        loadingDialog?.dismiss()
                    }

                    else -> {
                        loadingDialog?.dismiss()
                    }
                }
            }

            loadingState.observe(this@DashboardActivity) {
                if (it.isLoading) {
                    when {
                        // A launch that carries JOIN_ROOM_DATA uses the full-screen join loader
                        // instead of the loading widget. Otherwise the isShowing check keeps
                        // repeated loading emissions from stacking widgets.
                        intent.hasExtra("JOIN_ROOM_DATA") -> {
                            findViewById<View>(R.id.joinRoomByLinkLoader).visibility = View.VISIBLE
                            loadingDialog?.setTitle(resources.getString(R.string.connecting_you_to_room))
                        }

                        !loadingWidget.isShowing -> {
                            loadingWidget.createLoadingDialog(this@DashboardActivity, it.message)
                            loadingWidget.show()
                        }
                    }
                } else {
                    // Any state that is not loading cancels the widget, whether or not it was
                    // shown.
                    loadingWidget.cancel()
                }
            }

            matchData.observe(this@DashboardActivity) {
                if (it != null) {
                    val firstRoundScreenIntent =
                        Intent(this@DashboardActivity, GamePlayActivity::class.java)
                    firstRoundScreenIntent.putExtra("FIRST_ROUND_DATA", it)
                    // Cleared before the game screen starts because LiveData redelivers its last
                    // value when this screen becomes active again; without this, returning here
                    // would launch the same match again.
                    matchData.value = null
                    startActivity(firstRoundScreenIntent)
                }
            }

            // Any change to the signed-in flag rereads the guest state from AuthManager rather
            // than using the emitted value.
            signedIn.observe(this@DashboardActivity) {
                updateAnonSignInVisibility()
            }

            // The emitted value is not read. Each emission sends a user whose avatar is not set to
            // avatar selection. When the avatar is null or already set, it refreshes the avatar
            // and asks the server to create a room.
            startEnabled.observe(this@DashboardActivity) {
                val currentDoodleAvatar = AuthManager.getCurrentAvatar
                if (currentDoodleAvatar != null && !ViewUtils.isAvatarSet(currentDoodleAvatar)) {
                    val intent = Intent(this@DashboardActivity, AvatarSelectionActivity::class.java)
                    intent.putExtra("SOURCE", "")
                    startActivityForResult(intent, 10004)
                } else {
                    updateAvatar()
                    val onResponse = viewModel
                    RetrofitClient.getService().createRoom(CreateRoomHandler(onResponse))
                }
            }

            // The adapter's list is replaced wholesale, so the placeholders from onCreate vanish
            // on the first gallery emission; an empty gallery hides the carousel.
            galleryDrawings.observe(this@DashboardActivity) { drawings ->
                findViewById<RecyclerView>(R.id.doodleCarousels).visibility =
                    if (drawings.isNotEmpty()) View.VISIBLE else View.GONE
                carouselAdapter.items.clear()
                carouselAdapter.items.addAll(drawings)
                carouselAdapter.notifyDataSetChanged()
                if (RemoteConfigHelper.remoteConfig.getBoolean("doodle_showcase_auto_scroll")) {
                    // Each gallery emission schedules one more PollingTask on the screen's Timer,
                    // 3000 ms later, and only while the remote flag is on.
                    (carouselTimer ?: Timer().also { carouselTimer = it })
                        .schedule(PollingTask(viewModel, CarouselTimerHandler(this@DashboardActivity)), 3000L)
                }
            }

            coinsText.observe(this@DashboardActivity) {
                findViewById<TextView>(R.id.xpCount).text = it
            }

            // The previous invite dialog is cancelled on every emission, including a null one, so
            // a null result just closes it.
            createRoomResult.observe(this@DashboardActivity) { response ->
                inviteDialog?.cancel()

                // Guessathon rooms don't show the invite dialog
                if (response != null && "guessathon" != response.gameMode) {
                    inviteDialog = ActiveGameDialog(
                        this@DashboardActivity,
                        RoomCreatedListener(CreateRoomObserver(this@DashboardActivity, viewModel), response)
                    )
                    inviteDialog?.show()
                }
            }

            messages.observe(this@DashboardActivity) {
                when (it) {
                    is LoginResult.MessageFailure -> {
                        ViewUtils.showToast(
                            it.value, this@DashboardActivity
                        )
                    }

                    is LoginResult.MessageNotice -> {
                        ViewUtils.showToast(
                            it.value, this@DashboardActivity
                        )
                    }

                    is LoginResult.TokenSuccess -> {
                        googleToken = it.value
                        // A last refresh time of 0 means none is recorded, so the token is used to
                        // sign in at once; any other value shows the warning dialog first.
                        if (AuthManager.getLastRefreshTime == 0L) {
                            viewModel.signInWithGoogleToken(
                                googleToken,
                                RefreshAfterLoginAction(LoginResultHandler(this@DashboardActivity))
                            )
                        } else {
                            collisionWarningWidget.show()
                        }
                        // The loading widget is cancelled on both branches once a token arrives.
                        loadingWidget.cancel()
                    }
                }
            }
        }
    }

    /**
     * Visible only for guest accounts. It is also called in onCreate, so the button is right
     * before signedIn first emits.
     */
    private fun updateAnonSignInVisibility() {
        findViewById<ConstraintLayout>(R.id.anonAccountConnectSignInButton).apply {
            visibility =
                if (AuthManager.isGuest()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds a Participant from the current user on each call, so it reflects any avatar change
     * made in another screen.
     */
    fun updateAvatar() {
        findViewById<AvatarView>(R.id.avatarContainer).setAvatarForPlayer(
            Participant.fromCurrentUser()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10001 is read as a Google sign-in result, 10003 as the return from the sign-in screen,
        // and 10004 as the return from the profile or avatar screens.
        when (requestCode) {
            10001 -> {
                val tasks = GoogleSignInHelper.getSignedInAccountFromIntent(data)
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        try {
                            val account =
                                tasks.getResult(ApiException::class.java)
                            viewModel.connectGoogleAccount(account!!)
                        } catch (e: ApiException) {
                            Log.d("Login", "Api Failed to Response")
                        } catch (e: NullPointerException) {
                            Log.d("Login", "Null data for user")
                        }
                    }

                    else -> {
                        Log.d("Login", "SignIn Failed - Task $resultCode")
                    }
                }
            }

            10004 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        updateAvatar()
                    }
                }
            }

            // Back from the sign-in screen: with a signed-in user the home screen is built; left
            // without signing in, the app closes.
            10003 -> {
                if (AuthManager.isSignedIn()) recreate() else finish()
            }
        }
    }

    /**
     * Never calls super, so back never closes the screen by itself. It closes the showcase dialog,
     * then the exit dialog, and otherwise opens the exit dialog, whose callback decides whether to
     * leave.
     */
    override fun onBackPressed() {
        when {
            showcaseDialog?.isShowing == true -> {
                showcaseDialog?.cancel()
            }

            exitDialog?.isShowing == true -> {
                exitDialog?.dismiss()
            }

            else -> {
                exitDialog?.show()
                exitDialog?.apply {
                    // The text is set after show, then copied into the dialog's content view.
                    text = resources.getString(R.string.are_you_sure_you_want_to_exit_this_game)
                    findViewById<TextView>(R.id.content).text = text
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both lateinit dialogs are built before the sign-in branch, so they are initialised
        // whichever branch runs.
        loadingWidget = LoadingDialog2(this)
        collisionWarningWidget = WarningDialog(this, GoogleLoginAction(this))

        if (!AuthManager.isSignedIn()) {
            // No layout is set on this path; the screen waits for request 10003 and then recreates
            // or finishes.
            startActivityForResult(
                Intent(this, SignInActivity::class.java), 10003
            )
        } else {
            setContentView(R.layout.activity_create_or_join_game)
            findViewById<TextView>(R.id.versionName).text = "5.5"
            exitDialog = GameCloseDialog(this, DashboardCallback(this))

            updateAnonSignInVisibility()

            // The profile is fetched only for a user not yet synced; InitAction wraps the view
            // model for the fetch's callback.
            if (!AuthManager.getIsSynced) {
                val requiredInitializations = InitAction(viewModel)
                FirebaseDbHelper.fetchUserProfile(
                    AuthManager.getUserId(),
                    requiredInitializations
                )
            }

            viewModel.fetchGallery()
            updateAvatar()

            findViewById<RecyclerView>(R.id.doodleCarousels).apply {
                // Placeholder doodles until the gallery has loaded
                adapter = carouselAdapter.apply {
                    // Ten DEFAULT images fill the strip, so notifyItemRangeChanged covers
                    // positions 0 to 9.
                    val placeholders = List(10) { DoodleImage.DEFAULT }
                    items.clear()
                    items.addAll(placeholders)
                    notifyItemRangeChanged(0, placeholders.size)
                }
                context.let {
                    // Horizontal and not reversed, so the carousel scrolls left to right from the
                    // first item.
                    layoutManager =
                        LinearLayoutManager(
                            it,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                }
                // Lets items draw into the padding while scrolling.
                clipToPadding = false
                setOnClickListener(DelayedClickListener(this@DashboardActivity))
            }

            // Attached to the tree observer, so it hears every scroll of the dashboard.
            findViewById<ScrollView>(R.id.dashScrollView).viewTreeObserver.addOnScrollChangedListener(
                SeeMoreBelowScrollListener(this@DashboardActivity)
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Coins are refreshed each time the screen starts, and coinsText then updates the counter.
        viewModel.updateCoins()

        // Null-safe because no layout exists on the signed-out path. It hides the join-by-link
        // loader so that it does not remain when the user comes back.
        findViewById<View?>(R.id.joinRoomByLinkLoader)?.apply {
            if (visibility == View.VISIBLE) {
                this@DashboardActivity.findViewById<View?>(R.id.joinRoomByLinkLoader)?.let {
                    it.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroy() {
        // Both carousel timers are stopped so no scroll or polling runs against a destroyed
        // screen, and the Timer reference is cleared too.
        carouselTimer?.cancel()
        carouselTimer = null
        carouselScrollTimer.cancel()
        super.onDestroy()
    }

    // Touches are ignored while a fragment is on the back stack
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning false reports the touch as unhandled, so the activity does no touch handling
        // of its own while a fragment is stacked.
        return if (supportFragmentManager.backStackEntryCount > 0) {
            false
        } else {
            super.onTouchEvent(event)
        }
    }

    private fun startShowcaseTimer(
        target: DashboardActivity,
        action: () -> Unit,
        delay: Long
    ) {
        // Cancelling first keeps at most one pending showcase timer. The new one starts at once,
        // with the delay passed as both of its first two durations.
        target.showcaseTimer?.cancel()
        target.showcaseTimer = CallbackCountDownTimer(action, delay, delay, 1000L).start()
    }

    /**
     * Initialised with the object, before onCreate, so onCreate and the gallery observer can fill
     * its items.
     */
    private val carouselAdapter = CarouselAdapter { image ->
        AnalyticsEvents.analytics.logEvent(
            "dooodle_showcase_click",
            Bundle().apply {
                putString("user_id", AuthManager.getUserId())
                putInt("doodle_id", image.doodleId)
            })
        // Schedules the progress hide 500 ms after the click, then swaps in a fresh showcase
        // dialog; the cancel listener is attached after show.
        startShowcaseTimer(this, HideProgressAction(CarouselDialogHandler(this)), 500L)
        showcaseDialog?.cancel()
        showcaseDialog = DoodleShowcaseDialog(this, image)
        showcaseDialog?.show()
        showcaseDialog?.setOnCancelListener(CancelDialogListener(CarouselDialogHandler(this)))
    }

    // Scrolls the doodle carousel a step on every tick
    var carouselScrollTimer: PausableCountDownTimer =
        object : PausableCountDownTimer(Long.MAX_VALUE, 800L) {
            private var tickCount = 0
            // Each tick comes every 800 ms and scrolls 100 px over 800 ms with a linear
            // interpolator. The steps therefore join into a steady crawl of about 125 px per
            // second.
            override fun onTimerTick(millisUntilFinished: Long) {
                tickCount++
                findViewById<RecyclerView>(R.id.doodleCarousels).smoothScrollBy(100, 0, LinearInterpolator(), 800)
            }

            // On finishing, the counter resets and the same timer starts again.
            override fun onTimerFinished() {
                tickCount = 0
                start()
            }
        }

    /** The helpers' form: one showcase timer for this screen. */
    fun startShowcaseTimer(action: () -> Unit, delay: Long) = startShowcaseTimer(this, action, delay)

    /** The exit dialog's confirm: leaves the app. */
    val leaveRoomHandler = object : GameCloseDialog.GameCloseCallback {
        override fun onConfirm() = finish()
        // Cancel does nothing, which leaves the user on the screen.
        override fun onCancel() {}
    }

    /** What the screen's helpers hold: the screen, and for the active-game dialog its view model. */
    class CarouselDialogHandler(val activity: DashboardActivity)
    class CarouselTimerHandler(val activity: DashboardActivity)
    class LoginResultHandler(val activity: DashboardActivity)
    class SignOutDialogHandler(val activity: DashboardActivity)
    class CreateRoomObserver(val activity: DashboardActivity, val matchmakingViewModel: MatchmakingViewModel)
}
