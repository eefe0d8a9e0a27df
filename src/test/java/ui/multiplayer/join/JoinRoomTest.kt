/*
 * Runs the join screens against a locally started game server. A TestPlayer hosts a room and stays
 * on its game socket, while the guest signed in through AppTest types the code or opens a link,
 * and next waits for the activity the screen starts. Some tests set the server's room state
 * directly or drive the host's socket to reach the case they check. Link tests go through
 * DynamicLinkResolverActivity with an ACTION_VIEW intent.
 */
package ui.multiplayer.join

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.auth.SharedPrefsHelper
import app.join.deeplink.data.JoinRoomData
import com.priredex.draw.screens.avatar.AvatarSelectionActivity
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import com.priredex.draw.screens.dynamic_link_handler.DynamicLinkResolverActivity
import com.priredex.draw.screens.play.GamePlayActivity
import com.priredex.draw.screens.waiting.WaitingScreenActivity
import com.priredex.draw.utils.modals.FirstRoundMessage
import gameserver.TestPlayer
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.*

/** Joining a room by its code and the room states the join answers; joining from a shared link. */
class JoinRoomTest : AppTest() {

    /** A room of another player, who waits in its lobby. */
    private fun hostedRoom(host: TestPlayer = TestPlayer("host", serverUrl())) = host.createRoom().also { host.connectGame(it) }

    // Opens the resolver as a VIEW intent for link would open it.
    private fun resolve(link: String) = Robolectric.buildActivity(DynamicLinkResolverActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    @Test fun joinsARoomByItsCode() {
        startServer()
        val host = TestPlayer("host", serverUrl())
        val gameId = hostedRoom(host)
        val me = signInGuest()
        // The waiting screen gets the room as GAME_ID, and the host sees a player_connect carrying
        // this user's id.
        assertEquals(gameId, next(joinByCode(gameId), WaitingScreenActivity::class.java).getStringExtra("GAME_ID"))
        host.await("player_connect") { it["player"].asJsonObject["user_id"].asString == me }
    }

    @Test fun aFinishedRoomAndAnUnknownCodeSayWhy() {
        val server = startServer()
        val gameId = hostedRoom()
        signInGuest()
        // The room's state is changed on the server after it was created, so the join reply
        // reports it as finished.
        server.rooms[gameId]!!.state = "ended"
        val screen = joinByCode(gameId)
        waitFor("the message") { ShadowToast.getTextOfLatestToast() == "Game has already finished" }
        // The loader dialog is dismissed once the error shows.
        assertFalse("the loader is gone", ShadowDialog.getLatestDialog().isShowing)
        joinByCode("NOSUCH")
        // For an unknown code the screen shows the text of the server's reply.
        waitFor("the server's text") { ShadowToast.getTextOfLatestToast() == "No game with this code. Check the code and try again" }
        // Neither failed join started a screen.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test fun aRoomAlreadyPlayingOpensTheGame() {
        startServer()
        val host = TestPlayer("host", serverUrl())
        val gameId = hostedRoom(host)
        // A second player joins so the host can start the game.
        TestPlayer("bob", serverUrl()).connectGame(gameId)
        host.await("player_connect")
        host.send("start")
        // Once game_started arrives the room is playing before the guest joins.
        host.await("game_started")
        signInGuest()
        val game = next(joinByCode(gameId), GamePlayActivity::class.java).getParcelableExtra<FirstRoundMessage>("FIRST_ROUND_DATA")!!
        // Joining a running game goes to the game screen flagged as a reconnect to this game.
        assertTrue(game.isReconnect)
        assertEquals(gameId, game.currentGameId)
    }

    @Test fun joinsFromASharedLink() {
        startServer()
        val gameId = hostedRoom()
        signInGuest()
        // The link names the room and the referring user.
        val resolver = resolve("https://game.example?room=$gameId&refUserId=friend")
        val join = next(resolver, PrivateMultiplayerCreateJoinActivity::class.java)
        assertEquals(JoinRoomData(gameId), join.getParcelableExtra<JoinRoomData>("JOIN_ROOM_DATA"))
        // The referrer is saved to preferences when the link is resolved.
        assertEquals("friend", SharedPrefsHelper.prefs.getString("REFERRER_UID", ""))
        assertTrue(resolver.isFinishing)
        // The join screen is built from the intent the resolver started, so it reads
        // JOIN_ROOM_DATA itself.
        val screen = Robolectric.buildActivity(PrivateMultiplayerCreateJoinActivity::class.java, join).setup()
        assertEquals(gameId, next(screen.get(), WaitingScreenActivity::class.java).getStringExtra("GAME_ID"))
        // turned after the join, the screen does not join the room again
        screen.recreate()
        // The pause and the idle give a repeated join's reply time to arrive, so no started screen
        // means none was requested.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(screen.get()).nextStartedActivity)
    }

    @Test fun aLinkWithoutARoomOrWhileSignedOut() {
        // No room parameter: an "Invalid link" toast, the resolver finishes, nothing starts.
        val bad = resolve("https://game.example?refUserId=friend")
        waitFor("the message") { ShadowToast.getTextOfLatestToast() == "Invalid link" }
        assertTrue(bad.isFinishing)
        assertNull(shadowOf(bad).nextStartedActivity)
        // signed out, the avatar screen gets the room; the first referrer is kept
        SharedPrefsHelper.editor.putString("REFERRER_UID", "first").commit()
        // No user is signed in here, so the room goes to the avatar screen, and the referrer
        // already stored is not overwritten.
        val room = next(resolve("https://game.example?room=ABC&refUserId=second"), AvatarSelectionActivity::class.java)
        assertEquals(JoinRoomData("ABC"), room.getParcelableExtra<JoinRoomData>("JOIN_ROOM_DATA"))
        assertEquals("first", SharedPrefsHelper.prefs.getString("REFERRER_UID", ""))
    }
}
