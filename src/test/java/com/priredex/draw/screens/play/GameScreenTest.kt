/*
 * Runs the game-play screen against a locally started game server. startGame creates a room owned
 * by the app's user, joins the TestPlayer clients, and plays the lobby through WsSocketHub with a
 * proxy listener that records every message. It then opens GamePlayActivity with a
 * FirstRoundMessage built from what that listener heard. Tests act through views and check what
 * the TestPlayers receive, or make players send frames and check the screen. WsSocketHub, its
 * listener set and the remote-config ad defaults outlive a test, so leave() closes the socket and
 * resets them after each one.
 */
package com.priredex.draw.screens.play

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.*
import android.view.inputmethod.EditorInfo
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import app.auth.*
import app.data.ParticipantDataBank
import app.draw.message.*
import app.game.viewmodel.GamePlayViewModel.GamePhase
import app.net.websocket.*
import app.review.AppReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.firestore.FirebaseFirestore
import com.priredex.draw.R
import com.priredex.draw.canvas.Drawboard
import com.priredex.draw.screens.create_or_join.DashboardActivity
import com.priredex.draw.screens.play.fragments.*
import com.priredex.draw.utils.modals.FirstRoundMessage
import com.priredex.draw.widgets.MessagesContainer
import com.priredex.draw.widgets.leaderboard.LeaderboardWidget
import gameserver.TestPlayer
import gameserver.Timings
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testutil.AppTest
import java.lang.reflect.Proxy
import java.time.Duration

/** The game screen against the stand-in server; Ann (the app) made the room, Bob and Cat play too. */
class GameScreenTest : AppTest() {
    /**
     * The server URL, read from preferences after the server starts.
     */
    private lateinit var base: String
    private lateinit var me: String
    private lateinit var bob: TestPlayer
    /**
     * Only set when a test asks for a third player, hence nullable.
     */
    private var cat: TestPlayer? = null
    private lateinit var controller: ActivityController<GamePlayActivity>
    /**
     * Both read through the controller each time, so they always refer to the current activity.
     */
    private val activity get() = controller.get()
    private val vm get() = activity.viewModel

    @After
    fun leave() {
        WsSocketHub.disconnect()
        waitFor("socket closed") { (SharedState.instance as WebSocketClient<*>).webSocket == null }
        WsSocketHub.connected = false
        // Restores the rewarded ad unit from resources, since adConfig changes it in some tests.
        adConfig(getApplicationContext<android.content.Context>().getString(R.string.admob_rewarded))
        // Tests that fail before the screen opens leave controller and bob unset, hence the
        // isInitialized checks.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        if (::bob.isInitialized) bob.close()
        cat?.close()
        (WsSocketHub::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
    }

    /**
     * The stored name capitalises the uid's first letter, so "bob" shows as "Bob" on screen.
     */
    private fun player(uid: String) = TestPlayer(uid, base).also {
        FirebaseFirestore.getInstance().collection("users").document(uid).set(mapOf("uid" to uid,
            "user_name" to uid.replaceFirstChar { c -> c.uppercase() }, "panda_avatar" to mapOf("bg_color" to "#00FF00", "avatar_code" to "@panda")))
    }

    /**
     * Plays the lobby as the waiting screen does and opens the game screen with the first round, as
     * the waiting screen hands it over. Turns go in the order the players came in.
     */
    private fun startGame(bobFirst: Boolean = false, withCat: Boolean = false, timings: Timings = SLOW, drawTime: Int = 45) {
        // The server starts before the URL is read, because base comes from the preference it
        // sets.
        startServer(timings)
        base = SharedPrefsHelper.prefs.getString("SERVER_URL", "")!!
        me = signInGuest("Ann")
        bob = player("bob")
        // The room is created with the app's own uid, so the app's user is its owner.
        val gameId = TestPlayer(me, base).createRoom()
        val heard = mutableListOf<Any>()
        // equals is identity, hashCode is fixed and toString is given, so the hub can store and
        // later remove this listener. Every other callback records its first argument and returns
        // null.
        val lobby = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MessageHandler::class.java)) { proxy, m, args ->
            when (m.name) { "equals" -> args!![0] === proxy; "hashCode" -> 1; "toString" -> "lobby"
                else -> args?.firstOrNull()?.let { heard += it }.let { null } }
        } as MessageHandler
        // Players draw in the order they joined, so joining before the app makes the second player
        // draw first.
        if (bobFirst) bob.apply { join(gameId); connectGame(gameId) }
        WsSocketHub.connectGame(gameId, lobby)
        waitFor("in the room") { WsSocketHub.isConnected }
        if (!bobFirst) bob.apply { join(gameId); connectGame(gameId) }
        if (withCat) cat = player("cat").apply { join(gameId); connectGame(gameId) }
        // Only players joining after the app are heard connecting: with bobFirst false and withCat
        // true that is 1 + 1 = 2 messages.
        waitFor("the others") { heard.count { it is PlayerConnectMessage } == (if (bobFirst) 0 else 1) + (if (withCat) 1 else 0) }
        WsSocketHub.sendLobbyConfig(1, drawTime)
        WsSocketHub.socket.send(StartGameMessage())
        // The first round is ready once RoundStarted is heard. If the app's user draws, the
        // ChooseWord message with the words must also have arrived.
        waitFor("first round") { heard.any { it is RoundStartedMessage && (it.userId != me || heard.any { c -> c is ChooseWordMessage }) } }
        val started = heard.filterIsInstance<GameStartedMessage>().single()
        val round = heard.filterIsInstance<RoundStartedMessage>().first()
        // The screen looks players up in the data bank, so it is filled with the game's players
        // before the activity opens.
        ParticipantDataBank.replaceAll(started.gameConfig.players)
        // When another player draws, no words were sent and the list is empty; every starting
        // score is 0.
        val first = FirstRoundMessage(started.gameId, round.round, heard.filterIsInstance<ChooseWordMessage>().firstOrNull()?.words ?: emptyList(),
            round.userId, initialScoreMap = started.gameConfig.players.associate { it.userId to 0 }, gameConfig = started.gameConfig)
        // The lobby listener is removed before the screen opens, so it stops collecting.
        WsSocketHub.removeListener(lobby)
        controller = Robolectric.buildActivity(GamePlayActivity::class.java,
            Intent(getApplicationContext(), GamePlayActivity::class.java).putExtra("FIRST_ROUND_DATA", first)).setup()
    }

    /**
     * Null when the container holds no fragment or a fragment of another type.
     */
    private inline fun <reified T> fragment() = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as? T

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Taps the given rows in order, then waits for a drawable screen: canvas laid out and the
     * colour box holding 10 rows. The word shown there is returned.
     */
    private fun chooseWords(vararg rows: Int): String {
        waitFor("word choice") { fragment<ChooseWordFragment>() != null && view<RecyclerView>(R.id.wordsListRv).childCount == 3 }
        rows.forEach { view<RecyclerView>(R.id.wordsListRv).row(it).findViewById<View>(R.id.wordValue)!!.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        waitFor("draw screen") { fragment<MultiplayerDrawFragment>()?.view != null && view<View>(R.id.canvas).width > 0 && view<RecyclerView>(R.id.colorSelectionBox).childCount == 10 }
        return text(R.id.wordToDrawValue)
    }

    /**
     * The second player takes the first of its offered words, and the test waits until the app
     * shows the guess screen.
     */
    private fun bobChooses(): String {
        val word = bob.await("choose")["words"].asJsonArray[0].asString
        bob.send("select_word", "word" to word)
        waitFor("guess screen") { fragment<MultiplayerGuessFragment>()?.view != null }
        return word
    }

    /**
     * Each letter becomes "_ " and each space "  ", so "ab c" gives "_ _   _ ".
     */
    private fun hint(word: String) = word.map { if (it == ' ') "  " else "_ " }.joinToString("")

    private fun guess(text: String) = view<EditText>(R.id.answerInputBox).run { setText(text); onEditorAction(EditorInfo.IME_ACTION_SEND) }

    /**
     * Coordinates go in x,y pairs: the first pair is DOWN, the last is UP and any between are
     * MOVE, so (10,10,60,60,100,30) is DOWN, MOVE, UP.
     */
    private fun stroke(vararg p: Float) = (p.indices step 2).forEach { i ->
        val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; p.size - 2 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        view<Drawboard>(R.id.canvas).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[i], p[i + 1], 0))
    }

    /**
     * The stroke batch inside the second player's next stroke_update frame.
     */
    private fun strokeSent() = bob.await("stroke_update")["strokes"].asJsonObject

    /**
     * The chat rows of one message type.
     */
    private inline fun <reified T> rows() = view<MessagesContainer>(R.id.messageContainer).messagesAdapter.messages.filterIsInstance<T>()

    private fun homeStarted() = assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

    @Test
    fun drawerSeesThreeWordsAndTheLastTapIsSent() {
        startGame()
        waitFor("word choice") { fragment<ChooseWordFragment>() != null && view<RecyclerView>(R.id.wordsListRv).childCount == 3 }
        // Under SLOW timings the choice countdown shows between 00:10 and 00:15.
        assertTrue(text(R.id.remainingTimeValue).matches(Regex("00:1[0-5]")))
        val last = view<RecyclerView>(R.id.wordsListRv).row(2).findViewById<TextView>(R.id.wordValue)!!.text.toString()
        // Tapping rows 0 then 2 leaves row 2's word as the one to draw.
        assertEquals(last, chooseWords(0, 2))
        // The guesser's play frame gives the chosen word's length.
        assertEquals(last.length, bob.await("play")["w_hint"].asJsonObject["length"].asInt)
    }

    @Test
    fun drawersStrokesToolsUndoRedoAndClearReachTheOthers() {
        startGame()
        chooseWords(0)
        stroke(10f, 10f, 60f, 60f, 100f, 30f)
        val first = strokeSent()
        assertEquals("#000000", first["color"].asString)
        // Three touch points give two segments.
        assertEquals(2, first["strokes"].asJsonArray.size())
        view<RecyclerView>(R.id.colorSelectionBox).row(4).findViewById<View>(R.id.colorCb)!!.performClick()
        view<View>(R.id.pencilThick3Parent).performClick()
        stroke(20f, 20f, 40f, 40f)
        val red = strokeSent()
        assertEquals("#eb4839", red["color"].asString)
        // The thick pencil sends a larger thickness than the default.
        assertTrue(red["thickness"].asInt > first["thickness"].asInt)
        view<View>(R.id.eraserButton).performClick()
        stroke(30f, 30f, 50f, 50f)
        // The eraser draws in white.
        assertEquals("#ffffff", strokeSent()["color"].asString)
        view<View>(R.id.undoStrokeBtn).performClick()
        bob.await("stroke_undo")
        view<View>(R.id.redoStrokeBtn).performClick()
        // Redo sends the undone eraser batch again.
        assertEquals("#ffffff", strokeSent()["color"].asString)
        view<View>(R.id.clearBoardButton).performClick()
        bob.await("clear")
    }

    @Test
    fun guesserSeesWhoChoosesTheHintTheStrokesAndItsGuesses() {
        startGame(bobFirst = true)
        waitFor("Bob chooses") { fragment<WaitingToChooseFragment>()?.view != null && text(R.id.drawerNameValue) == "Bob" }
        val word = bobChooses()
        waitFor("hint") { text(R.id.wordValue2) == hint(word) }
        // Coordinates are on the 2048 grid, so 100..1900 spans most of the board whatever its
        // size.
        bob.send("stroke_update", "strokes" to mapOf("strokes" to listOf(mapOf("from" to mapOf("x" to 100, "y" to 100),
            "to" to mapOf("x" to 1900, "y" to 1900))), "color" to "#ff0000", "thickness" to 8, "id" to "1", "ts" to 1L, "w" to 1080))
        waitFor("Bob's stroke") { view<Drawboard>(R.id.canvas).getDoodle() != null }
        guess("qqqqqqqqqqqq")
        waitFor("wrong guess") { rows<TextAnswerMessage>().any { it.answer == "qqqqqqqqqqqq" } }
        guess(word.dropLast(1))
        // A guess one letter short is shown in textContent instead of scoring.
        waitFor("near guess") { text(R.id.textContent).contains(word.dropLast(1)) }
        guess(word)
        // As the only guesser, the app's user ends the round with the right word.
        waitFor("score") { vm.gameState.value == GamePhase.ROUND_RES }
        assertTrue(vm.scores.value!![me]!! > 0)
    }

    @Test
    fun drawerSeesTheChatRowsOfEachKindAndTheScores() {
        startGame(withCat = true)
        val word = chooseWords(0)
        bob.send("text_ans", "ans" to "no idea")
        waitFor("Bob's guess") { rows<TextAnswerMessage>().any { it.answer == "no idea" } }
        cat!!.close()
        waitFor("Cat left") { rows<PlayerDisconnectMessage>().any { it.userId == "cat" } }
        // Reconnecting without a new join brings the player back and shows a connect row.
        cat = player("cat").apply { connectGame(vm.getCurrentGameId()) }
        waitFor("Cat back") { rows<PlayerConnectMessage>().any { it.participant.userId == "cat" } }
        bob.send("text_ans", "ans" to word)
        waitFor("Bob's right answer") { rows<CorrectAnswerMessage>().any { it.userId == "bob" } }
        val board = view<LeaderboardWidget>(R.id.leaderboard).adapter
        // The first player to guess right leads the leaderboard.
        assertEquals("bob", board.scores[0].participant.userId)
        assertTrue(board.scores[0].score > 0)
        cat!!.send("text_ans", "ans" to word)
        waitFor("round result") { vm.gameState.value == GamePhase.ROUND_RES }
        // The score map's keys come ordered from highest to lowest score.
        assertEquals(listOf("bob", "cat", me).sortedByDescending { vm.scores.value!![it] }, vm.scores.value!!.keys.toList())
    }

    @Test
    fun aVoteFromTheLeaderboardAndBeingKickedCloseTheScreen() {
        startGame(bobFirst = true, withCat = true)
        bobChooses()
        val board = view<LeaderboardWidget>(R.id.leaderboard)
        val list = board.findViewById<RecyclerView>(R.id.scoresList)!!
        // The collapsed leaderboard must be expanded before the vote-kick button and the list of
        // other players are reachable.
        view<View>(R.id.collapsedView).performClick()
        view<View>(R.id.voteKickButton).performClick()
        waitFor("players to kick") { list.findViewHolderForAdapterPosition(0) != null }
        val candidate = board.adapter.getOtherScores()[0].participant.userId
        list.row(0).performClick()
        // Tapping a player sends a vote that names the app's user as voter.
        assertEquals(me, bob.await("vote_progress")["voter_id"].asString)
        waitFor("vote row") { rows<VoteProgressMessage>().any { it.kickCandidateId == candidate } }
        bob.send("vote_kick", "player_id" to me)
        // Once the two other players vote against the app's user, a result row follows and then
        // the banned dialog, whose okay button finishes the screen.
        cat!!.send("vote_kick", "player_id" to me)
        waitFor("result row") { rows<VoteResultMessage>().any { it.candidateId == me } }
        waitFor("banned") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okayButton)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun roundAndGameResultsShowScoresStatsAndTheGamesDrawings() {
        // With the end-of-game ad off, the results come straight after the game.
        adConfig("", endAd = false)
        startGame()
        val mine = chooseWords(1)
        stroke(10f, 10f, 80f, 80f)
        bob.send("text_ans", "ans" to mine)
        waitFor("round result") { fragment<RoundResultFragment>()?.view != null }
        assertEquals(mine, text(R.id.wordToDrawValue))
        // The second turn: the other player draws and the app guesses right, which ends the game.
        guess(bobChooses())
        waitFor("results") { fragment<GameResultsFragment>()?.view != null && view<RecyclerView>(R.id.gameStatsList).adapter!!.itemCount == 2 }
        assertEquals(setOf("Ann", "Bob"), setOf(R.id.firstPlaceUserName, R.id.secondPlaceUserName).map { view<TextView>(it).text.toString() }.toSet())
        // With two players the third podium place stays hidden.
        assertEquals(View.INVISIBLE, view<View>(R.id.thirdPlayerInfo).visibility)
        assertTrue(view<RecyclerView>(R.id.playerStatsList).adapter!!.itemCount > 0)
        assertTrue(text(R.id.staticStatGuessTimeValue).endsWith("%"))
        // the server credits the game's medals to users/{uid}.xp, which the screen reads back
        val medals = vm.gameResult.value!!.xp.medals.sumOf { it.totalValue.toInt() }
        // Medal values add to the user's xp, e.g. medals of 10 and 5 must show as "55".
        waitFor("xp") { text(R.id.xpCount) == (40 + medals).toString() }
        val list = view<RecyclerView>(R.id.allDrawingsRvList)
        // One drawing per turn; row 1 shows the last round's word once it is enlarged.
        waitFor("the game's drawings") { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        list.row(1).performClick()
        assertEquals(vm.roundWord.value, text(R.id.wordValue))
        waitFor("enlarged") { view<ImageView>(R.id.enlargedImageView).drawable is android.graphics.drawable.BitmapDrawable }
        view<View>(R.id.shareButton).performClick()
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared image is a content Uri under the app's file-provider authority.
        assertEquals("com.priredex.fileprovider", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)
        view<View>(R.id.exitGameButton).performClick()
        homeStarted()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDroppedSocketReconnectsAndTheGameSyncBringsTheTurnBack() {
        startGame(bobFirst = true)
        val word = bobChooses()
        val before = fragment<MultiplayerGuessFragment>()
        (SharedState.instance as WebSocketClient<*>).webSocket!!.cancel()
        assertEquals(me, bob.await("player_disconnect")["uid"].asString)
        waitFor("back in the turn", 15_000) { fragment<MultiplayerGuessFragment>()?.let { it !== before && it.view != null } == true }
        assertEquals(hint(word), text(R.id.wordValue2))
        // The other player joined first, so it heard the app connect twice: once at the start and
        // once on reconnect.
        assertEquals(2, bob.frames.count { it["mid"].asString == "player_connect" })
    }

    @Test
    fun leavingClosesTheSocketAndTheScreen() {
        startGame()
        waitFor("word choice") { fragment<ChooseWordFragment>() != null }
        // Back opens the quit dialog, and quitting disconnects from the room.
        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.quitGame)!!.performClick()
        assertEquals(me, bob.await("player_disconnect")["uid"].asString)
        assertTrue(activity.isFinishing)
    }

    private fun gameToTheEnd() {
        // FAST timings with a 10-second draw time let the game run to its end without input within
        // 20 seconds.
        startGame(timings = FAST, drawTime = 10)
        waitFor("end of the game", 20_000) { vm.gameState.value == GamePhase.ENDED }
    }

    @Test
    fun theReviewIsAskedForAfterTheThirdGame() {
        adConfig("", endAd = false)
        AppReviewManager.reviewManager = FakeReviewManager(getApplicationContext())
        // Starting from 2, this game makes the count 3, which is when the review is asked for.
        SharedPrefsHelper.editor.putInt("MULTIPLAYER_GAME_COUNT", 2).commit()
        gameToTheEnd()
        waitFor("review done", 10_000) { SharedPrefsHelper.prefs.getBoolean("APP_REVIEW_MARKED", false) }
        assertEquals(3, SharedPrefsHelper.prefs.getInt("MULTIPLAYER_GAME_COUNT", 0))
    }

    /**
     * Sets remote-config defaults. endAd toggles the end-of-game ad, and adUnit is the rewarded
     * unit; an empty unit makes the ad fail.
     */
    private fun adConfig(adUnit: String, endAd: Boolean = true) = RemoteConfigHelper.remoteConfig.setDefaultsAsync(mapOf("appn" to 13,
        "is_admob_enabled" to true, "is_create_room_ad_enabled" to false, "is_leaderboard_ad_enabled" to endAd,
        "rewarded_admob" to adUnit, "doodle_showcase_auto_scroll" to false))

    private fun offerTheAd(adUnit: String) {
        adConfig(adUnit)
        gameToTheEnd()
        waitFor("ad offer") { fragment<GameEndAdFragment>()?.view != null }
    }

    /**
     * The negative button leaves the ad offer in place; the positive one leads on to the results.
     */
    private fun watch(button: Int) {
        view<View>(R.id.watchAdButton).performClick()
        waitFor("ad") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    }

    @Test
    fun watchingTheAdToTheEndShowsTheResults() {
        offerTheAd("test-unit")
        watch(AlertDialog.BUTTON_NEGATIVE)
        assertNotNull(fragment<GameEndAdFragment>())
        watch(AlertDialog.BUTTON_POSITIVE)
        waitFor("results") { fragment<GameResultsFragment>() != null }
    }

    @Test
    fun aFailedAdShowsTheResults() {
        offerTheAd("")
        // With an empty unit the ad fails and the results show at once.
        view<View>(R.id.watchAdButton).performClick()
        waitFor("results") { fragment<GameResultsFragment>() != null }
    }

    @Test
    fun goingHomeFromTheAdOfferLeavesTheGame() {
        offerTheAd("test-unit")
        // Going back from the ad offer returns to the dashboard and finishes the game screen.
        view<View>(R.id.backButton).performClick()
        homeStarted()
        assertTrue(activity.isFinishing)
    }

    companion object {
        /**
         * SLOW copies FAST with longer second, hand-over and result periods, given in
         * milliseconds.
         */
        val SLOW = FAST.copy(secondMs = 1000, handOverMs = 300, resultMs = 2000)
    }
}
