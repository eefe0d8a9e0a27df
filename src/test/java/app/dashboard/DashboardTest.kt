/*
 * Robolectric tests of the launcher dashboard: the hand-off to sign-in, profile display, linking a
 * guest to a Google account, the network and update dialogs, matchmaking, rejoining an active game
 * and the doodle gallery. Most tests start from home, which signs in a guest and waits until the
 * start button is enabled, so the profile has loaded before anything is clicked. Screen hand-offs
 * are read from the shadow activity's started intents, whose queue each read consumes; started
 * polls that queue until an intent appears. Tests that seed or configure the server start it first
 * and pass it in.
 */
package app.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.auth.RemoteConfigHelper
import app.draw.message.WsSocketHub
import app.join.deeplink.data.JoinRoomData
import app.network.client.RetrofitClient
import app.ui.dialog.*
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.priredex.draw.R
import com.priredex.draw.screens.create_or_join.DashboardActivity
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import com.priredex.draw.screens.login.SignInActivity
import com.priredex.draw.screens.play.GamePlayActivity
import com.priredex.draw.utils.db.models.PandaAvatar
import com.priredex.draw.utils.modals.FirstRoundMessage
import gameserver.TestPlayer
import gameserver.GameServer
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import testutil.AppTest
import testutil.googleSignInResult

class DashboardTest : AppTest() {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The launcher with a signed-in guest (40 XP), once the profile has loaded. */
    private fun home(avatar: PandaAvatar = PandaAvatar("#3366FF", "@panda"), server: GameServer = startServer()): DashboardActivity {
        signInGuest(avatar = avatar)
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        waitFor("the profile") { activity.viewModel.startEnabled.value == true }
        return activity
    }

    /**
     * The !! turns a missing id into an immediate failure at the lookup.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    private fun started(activity: Activity): Intent {
        var next: Intent? = null
        // Each read of nextStartedActivity removes the intent from the shadow's queue, so also
        // keeps it while the lambda returns a Boolean.
        waitFor("the next screen") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun launcherWithNobodySignedInHandsOverToSignIn() {
        // The launch intent must resolve to DashboardActivity, so the launcher entry is checked as
        // well.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(DashboardActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(DashboardActivity::class.java, launch).setup().get()
        // With no user signed in, the dashboard starts sign-in for a result under request code
        // 10003.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInActivity::class.java.name, signIn.intent.component!!.className)
        assertEquals(10003, signIn.requestCode)
    }

    @Test
    fun homeShowsTheSignedInUsersXpAndAvatar() {
        // a user without a profile document still gets the start button
        val server = startServer()
        FirebaseAuth.getInstance().signInAnonymously()
        val bare = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        waitFor("the start button") { bare.viewModel.startEnabled.value == true }

        // The avatar name selects the drawable, so @panda_pirate shows R.drawable.panda_pirate. A
        // guest account keeps the connect button visible.
        val activity = home(PandaAvatar("#3366FF", "@panda_pirate"), server)
        assertEquals("Ann", AuthManager.userName)
        assertEquals("40", activity.view<TextView>(R.id.xpCount).text.toString())
        assertEquals(R.drawable.panda_pirate, shadowOf(activity.view<ImageView>(R.id.avatarDrawable).drawable).createdFromResId)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.anonAccountConnectSignInButton).visibility)
    }

    /** Back from the sign-in screen (10003): home is built for a signed-in user, else the app closes. */
    @Test
    fun backFromSignInBuildsHomeOrCloses() {
        fun backFromSignIn(signIn: () -> Unit): DashboardActivity {
            val controller = Robolectric.buildActivity(DashboardActivity::class.java).setup()
            // The request to sign-in is taken before signIn runs, so only the auth state differs
            // between the two cases.
            val request = shadowOf(controller.get()).nextStartedActivityForResult
            signIn()
            // RESULT_CANCELED is used in both cases, so the outcome rests on whether a user is
            // signed in, not on the result code.
            shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
            // Idling the main looper runs the work the result posted before the activity is
            // inspected.
            shadowOf(Looper.getMainLooper()).idle()
            return controller.get()
        }
        assertTrue(backFromSignIn {}.isFinishing)
        startServer()
        // A home screen built for the user is detected by its XP view being present.
        assertNotNull(backFromSignIn { signInGuest() }.findViewById<View>(R.id.xpCount))
    }

    private fun connectGoogle(activity: Activity, result: Intent) {
        activity.view<View>(R.id.anonAccountConnectSignInButton).performClick()
        val google = shadowOf(activity).nextStartedActivityForResult
        // 10001 is the request code of the Google start; the sign-in screen uses the same code.
        assertEquals(10001, google.requestCode)
        shadowOf(activity).receiveResult(google.intent, Activity.RESULT_OK, result)
    }

    @Test
    fun guestConnectsAGoogleAccountFromHome() {
        val activity = home()
        val uid = AuthManager.getUserId()
        connectGoogle(activity, googleSignInResult("google-7", "ann@example.com", "Ann Lee"))

        waitFor("the link") { activity.view<View>(R.id.anonAccountConnectSignInButton).visibility == View.GONE }
        // Linking keeps the guest's uid, and the users document of that uid takes the Google
        // email.
        assertEquals(uid, AuthManager.getUserId())
        assertEquals("ann@example.com", userDocument(uid)!!["email"])
        assertEquals("Your account has been connected to Ann Lee", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aGoogleAccountOfAnotherUserWarnsThenSignsInWithIt() {
        val result = googleSignInResult("google-8", "bo@example.com", "Bo")
        val token = result.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")!!.idToken
        // Signing in with the same token first creates a separate account for that Google
        // identity, with its own users document worth 500 XP, before home signs in the guest.
        val other = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null)).result!!.user!!.uid
        FirebaseFirestore.getInstance().collection("users").document(other)
            .set(mapOf("uid" to other, "user_name" to "Bo", "xp" to 500L))
        val activity = home()
        connectGoogle(activity, result)

        // The Google identity already belongs to another uid. Answering yes switches to that
        // account, so the uid and the 500 XP follow it.
        waitFor("the warning") { ShadowDialog.getLatestDialog() is WarningDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButton)!!.performClick()
        waitFor("the Google account") { activity.view<TextView>(R.id.xpCount).text.toString() == "500" }
        assertEquals(other, AuthManager.getUserId())
    }

    @Test
    fun networkLossShowsNoInternetUntilFound() {
        Robolectric.buildActivity(DashboardActivity::class.java).setup()
        // Every callback the dashboard registered gets the loss and then the return, as the system
        // would deliver them.
        val watchers = shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        val network = ShadowNetwork.newInstance(1)
        watchers.forEach { it.onLost(network) }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is NoInternetDialog)
        assertTrue(dialog.isShowing)
        watchers.forEach { it.onAvailable(network) }
        // The same dialog instance is checked, so the test proves it is dismissed rather than
        // replaced.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun remoteAppnAbove13ForcesTheUpdate() {
        val config = RemoteConfigHelper.remoteConfig
        // The six values are read as strings before anything changes, so finally can put them
        // back.
        val defaults = listOf("appn", "is_admob_enabled", "is_create_room_ad_enabled", "is_leaderboard_ad_enabled",
            "rewarded_admob", "doodle_showcase_auto_scroll").associateWith { config.getString(it) }
        try {
            // Only appn changes, to 14, and the dialog is checked right after setup.
            config.setDefaultsAsync(defaults + ("appn" to "14"))
            Robolectric.buildActivity(DashboardActivity::class.java).setup()
            assertTrue(ShadowDialog.getLatestDialog() is ForceUpdateDialog)
        } finally {
            config.setDefaultsAsync(defaults)
            RemoteConfigHelper.counter = 0
        }
    }

    @Test
    fun quickMatchWithASecondPlayerOpensTheGame() {
        val activity = home()
        activity.view<View>(R.id.matchmakingCard).performClick()
        val dialog = ShadowDialog.getLatestDialog() as LoadingDialog
        // Only the title needs waitFor; the hint already starts with Tip: when the dialog is
        // fetched.
        assertTrue(dialog.findViewById<TextView>(R.id.hintText)!!.text.startsWith("Tip: "))
        waitFor("the search") { dialog.findViewById<TextView>(R.id.loadingTitle)!!.text == "finding more players to start the game" }

        // A second matchmaking client at the same server URL gives the match its two players.
        val second = TestPlayer("player-2", RetrofitClient.serverUrl)
        second.connectMatchmaking()
        val game = started(activity)
        assertEquals(GamePlayActivity::class.java.name, game.component!!.className)
        val first = game.getParcelableExtra<FirstRoundMessage>("FIRST_ROUND_DATA")!!
        // The first-round extra must list exactly these two user ids, compared as a set so that
        // order does not matter.
        assertEquals(setOf(AuthManager.getUserId(), "player-2"), first.gameConfig.players.map { it.userId }.toSet())
        assertFalse(dialog.isShowing)
        second.close()
        WsSocketHub.onReconnected()
    }

    @Test
    fun cancellingLeavesMatchmakingAndAFailedMatchSaysSo() {
        // A copy of FAST with a 300 ms matchmaking timeout makes the failure case finish quickly.
        val activity = home(server = startServer(FAST.copy(matchmakingTimeoutMs = 300)))
        activity.view<View>(R.id.matchmakingCard).performClick()
        waitFor("the socket") { WsSocketHub.isConnected }
        // Cancelling the loading dialog must close the socket, which the next wait checks.
        ShadowDialog.getLatestDialog().cancel()
        waitFor("leaving") { !WsSocketHub.isConnected }

        activity.view<View>(R.id.matchmakingCard).performClick()
        // With no partner this time, the search ends with the failure toast after the timeout, and
        // the dialog is dismissed too.
        waitFor("the failed match") { ShadowToast.getTextOfLatestToast() == "Failed to find a game. Try after some time" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun activeGameDialogRejoinsThroughTheJoinScreen() {
        startServer()
        // The test player uses the signed-in guest's id, so the server holds an active game for
        // the dashboard's user.
        val player = TestPlayer(signInGuest(), RetrofitClient.serverUrl)
        val gameId = player.createRoom()
        player.connectGame(gameId)
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()

        waitFor("the dialog") { ShadowDialog.getLatestDialog() is ActiveGameDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.joinButton)!!.performClick()
        val join = started(activity)
        assertEquals(PrivateMultiplayerCreateJoinActivity::class.java.name, join.component!!.className)
        // The join screen receives the created game's id inside JoinRoomData.
        assertEquals(JoinRoomData(gameId), join.getParcelableExtra("JOIN_ROOM_DATA"))
        player.close()
    }

    @Test
    fun noActiveGameShowsNoDialog() {
        home()
        // Waiting for a log naming the active-rooms path proves the lookup ran, so the null dialog
        // afterwards is not just an early check.
        waitFor("the lookup") { ShadowLog.getLogsForTag("FirebaseAnalytics").any { "v2/rooms/active" in it.msg } }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun galleryFillsTheCarouselAndAnItemOpensTheShowcase() {
        val server = startServer()
        // Only the words differ between the two doodles.
        for (word in listOf("apple", "sock")) server.addDoodle("", server.participant("artist"), word, server.render(emptyList()), 0, 0)
        val carousel = home(server = server).view<RecyclerView>(R.id.doodleCarousels)
        waitFor("the gallery") { carousel.adapter!!.itemCount == 2 }
        // Without a layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        carousel.measure(0, 0); carousel.layout(0, 0, 1080, 400)
        val item = carousel.findViewHolderForAdapterPosition(1)!!.itemView
        // Position 1 shows the second word added, sock.
        assertEquals("sock", item.findViewById<TextView>(R.id.title)!!.text.toString())

        item.performClick()
        val showcase = ShadowDialog.getLatestDialog() as DoodleShowcaseDialog
        assertTrue(showcase.isShowing)
        // The showcase shows the clicked item's word.
        assertEquals("sock", showcase.findViewById<TextView>(R.id.doodleTitle)!!.text.toString())
    }
}
