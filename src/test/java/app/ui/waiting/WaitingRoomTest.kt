/*
 * Drives the waiting-room screen under Robolectric against a locally started game server, with
 * TestPlayer clients acting as the other players that send and await protocol frames such as
 * text_ans, lobby_config and game_started. The helpers open the lobby in one of two ways: from the
 * intent the create-room screen starts, or from a plain intent carrying GAME_ID. The joined names
 * are read straight from the list's adapter rather than from rendered rows. Tests sign a guest in
 * before building any activity, and those that talk to the server start it first.
 */
package app.ui.waiting

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.rules.MultiplayerRulesDialog
import app.ui.dialog.GameCloseDialog
import app.ui.edit.EditDrawTimeDialog
import app.ui.edit.EditRoundCountDialog
import app.ui.waiting.players.JoinedPlayersAdapter
import com.priredex.draw.R
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import com.priredex.draw.screens.create_room.CreateRoomActivity
import com.priredex.draw.screens.play.GamePlayActivity
import com.priredex.draw.screens.waiting.WaitingScreenActivity
import gameserver.TestPlayer
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.*

/** The waiting lobby: players, chat, share, the admin's controls, start and leave; the rules. */
class WaitingRoomTest : AppTest() {

    // setup() runs the activity through create, start and resume, so its views exist before any
    // test touches them.
    private fun lobby(intent: Intent) = Robolectric.buildActivity(WaitingScreenActivity::class.java, intent).setup().get()

    /** The lobby of a room this user made on the create-room screen. */
    private fun ownLobby() = lobby(next(Robolectric.buildActivity(CreateRoomActivity::class.java).setup().get()
        .apply { click(R.id.createRoomButton) }))

    // The order returned is the adapter's order, so with the app's user first and one other player
    // joined this gives ["Ann", "bob"].
    private fun WaitingScreenActivity.players() =
        (view<RecyclerView>(R.id.joinedPlayersList).adapter as JoinedPlayersAdapter).participants.map { it.name }

    @Test fun playersChatShareAndStart() {
        startServer()
        signInGuest("Ann")
        val lobby = ownLobby()
        // The room id is read from the view model right after opening; a null value fails the test
        // here through !!.
        val gameId = lobby.viewModel.roomIdLiveData.value!!
        // The lobby state reaches the screen asynchronously, so the test waits on the list instead
        // of asserting at once.
        waitFor("the lobby state") { lobby.players() == listOf("Ann") }
        val bob = TestPlayer("bob", serverUrl())
        bob.connectGame(gameId)
        // The count label reaching "2" shows the server relayed the second player's connect; only
        // then is the list compared.
        waitFor("bob") { lobby.text(R.id.playerCountValue) == "2" }
        assertEquals(listOf("Ann", "bob"), lobby.players())

        bob.send("text_ans", "ans" to "hi", "msg_id" to "m1")
        waitFor("bob's line") { lobby.viewModel.chatLiveData.value?.answer == "hi" }
        // The message goes out through the input's IME send action, not a button, and the other
        // player must receive the same text in a text_ans frame.
        lobby.view<EditText>(R.id.messageInputEditText).apply { setText("hello"); onEditorAction(EditorInfo.IME_ACTION_SEND) }
        bob.await("text_ans") { it["ans"].asString == "hello" }

        lobby.click(R.id.roomIdValue)
        // Tapping the room id starts a chooser; the share intent it wraps sits under EXTRA_INTENT.
        val share = next(lobby).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // "%3D" is the URL encoding of "=", so for a room id ABC the shared text must contain
        // "room%3DABC", a link with an encoded query.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("room%3D$gameId"))

        lobby.click(R.id.startButton)
        bob.await("game_started")
        // After starting, the lobby opens the game screen and finishes itself.
        next(lobby, GamePlayActivity::class.java)
        assertTrue(lobby.isFinishing)
    }

    @Test fun theAdminStartsWithTwoAndItsEditsReachTheOthers() {
        startServer()
        signInGuest("Ann")
        val lobby = ownLobby()
        waitFor("the admin's controls") { lobby.view<View>(R.id.startButton).isShown }
        lobby.click(R.id.startButton)
        // With only the admin in the room, start is refused with this toast and no game starts.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "2 or more players are required to start the game" }

        val bob = TestPlayer("bob", serverUrl())
        bob.connectGame(lobby.viewModel.roomIdLiveData.value!!)
        lobby.click(R.id.roundCountContainer)
        (ShadowDialog.getLatestDialog() as EditRoundCountDialog).apply { findViewById<View>(R.id.increaseRoundButton)!!.performClick() }
            .findViewById<View>(R.id.saveButton)!!.performClick()
        // One press of increase followed by save sends a lobby_config whose round_count is 4.
        assertEquals(4, bob.await("lobby_config")["config"].asJsonObject["round_count"].asInt)

        lobby.click(R.id.drawTimeContainer)
        val times = ShadowDialog.getLatestDialog() as EditDrawTimeDialog
        // 45 seconds is preselected when the draw-time dialog opens.
        assertEquals(45, times.selectedDrawTime.seconds)
        times.findViewById<View>(R.id.selection90s)!!.performClick()
        times.findViewById<View>(R.id.saveButton)!!.performClick()
        val config = bob.await("lobby_config")["config"].asJsonObject
        // The second config still carries round count 4 next to draw_time 90, so each edit keeps
        // the earlier ones.
        assertEquals(listOf(4, 90), listOf(config["round_count"].asInt, config["draw_time"].asInt))
        assertEquals("90s", lobby.text(R.id.drawTimeValue))
    }

    @Test fun aGuestWaitsForTheAdminSeesItsEditsAndLeaves() {
        startServer()
        val host = TestPlayer("host", serverUrl())
        // The host creates and connects before the app joins, so the host is the admin and the
        // app's user is a guest.
        val gameId = host.createRoom().also { host.connectGame(it) }
        signInGuest("Ann")
        val lobby = lobby(next(joinByCode(gameId)))
        // The label names the admin the guest is waiting for.
        waitFor("the lobby state") { lobby.text(R.id.waitingToStartLabel).contains("host") }
        assertFalse(lobby.view<View>(R.id.startButton).isShown)
        lobby.click(R.id.roundCountContainer)
        // A guest's tap on the round count opens no edit dialog.
        assertFalse(ShadowDialog.getLatestDialog() is EditRoundCountDialog)

        host.send("lobby_config", "config" to mapOf("round_count" to 5, "draw_time" to 60, "play_time" to 120))
        // An admin's lobby_config reaches the guest's labels as "5" and "60s".
        waitFor("the admin's edit") { lobby.text(R.id.roundCountValue) == "5" && lobby.text(R.id.drawTimeValue) == "60s" }

        // Back does not leave at once; it opens the close dialog, and only its quit button
        // finishes the screen and disconnects from the room.
        lobby.onBackPressed()
        (ShadowDialog.getLatestDialog() as GameCloseDialog).findViewById<View>(R.id.quitGame)!!.performClick()
        assertTrue(lobby.isFinishing)
        host.await("player_disconnect")
    }

    // No server is needed here, because "ROOM01" only serves to open a lobby that shows the rules
    // dialog.
    @Test fun rulesFromTheMenuAndInTheLobbyUntilDontShowAgain() {
        signInGuest()
        val home = Robolectric.buildActivity(PrivateMultiplayerCreateJoinActivity::class.java).setup().get()
        shadowOf(home).clickMenuItem(R.id.game_rule)
        assertTrue((ShadowDialog.getLatestDialog() as MultiplayerRulesDialog).isShowing)

        lobby(Intent().putExtra("GAME_ID", "ROOM01"))
        val rules = ShadowDialog.getLatestDialog() as MultiplayerRulesDialog
        rules.findViewById<CheckBox>(R.id.dontShowAgainCheckBox)!!.isChecked = true
        rules.findViewById<View>(R.id.gotItButton)!!.performClick()
        assertFalse(rules.isShowing)
        lobby(Intent().putExtra("GAME_ID", "ROOM01"))
        // Two rules dialogs were shown in all, one from the menu and one from the first lobby; the
        // second lobby adds none because "don't show again" was checked.
        assertEquals(2, ShadowDialog.getShownDialogs().count { it is MultiplayerRulesDialog })
    }
}
