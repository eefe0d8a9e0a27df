/*
 * Robolectric tests that drive the create-room screen against the test game server and check both
 * the settings sent and whether a room appears there. A created room is found through the server's
 * rooms map and the waiting screen's GAME_ID extra. withCreateRoomAd swaps Remote Config defaults
 * around a block, and promptOf presses create and waits for the ad prompt. Tests that need the
 * prompt must do their creates inside that block.
 */
package app.createroom

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.RemoteConfigHelper
import app.lanletro.selection.WordPackSelectionDialog
import app.ui.dialog.DevAdDialog
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.RoomConfig
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import com.priredex.draw.screens.create_room.CreateRoomActivity
import com.priredex.draw.screens.waiting.WaitingScreenActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.*

/** Creating a private room, its round bounds, and the rewarded ad before creating. */
class CreateRoomTest : AppTest() {

    // setup drives the activity through create, start and resume, so its views can be clicked at
    // once.
    private fun openScreen() = Robolectric.buildActivity(CreateRoomActivity::class.java).setup().get()

    private fun createdRoom(screen: CreateRoomActivity) = next(screen, WaitingScreenActivity::class.java)

    @Test fun createsAPrivateRoomWithItsOptions() {
        val server = startServer()
        signInGuest()
        val home = Robolectric.buildActivity(PrivateMultiplayerCreateJoinActivity::class.java).setup().get()
        home.click(R.id.createRoomButton)
        // Building from the intent the home screen started keeps any extras it passed along.
        val screen = Robolectric.buildActivity(CreateRoomActivity::class.java, next(home, CreateRoomActivity::class.java)).setup().get()
        // One step up from the starting round count. Together with the 90 selection this yields
        // RoomConfig(4, 90) below, so the screen starts at 3 rounds.
        screen.click(R.id.increaseRoundButton)
        screen.click(R.id.selection90s)
        // the "+" of the word-pack strip lists the server's packs
        val strip = screen.view<RecyclerView>(R.id.lanleTroRv)
        // Robolectric lays nothing out on its own, and a RecyclerView has no children before
        // layout. Measuring with 0 specs (UNSPECIFIED) and a fixed layout box binds the first
        // items.
        strip.measure(0, 0); strip.layout(0, 0, 1000, 200)
        strip.getChildAt(0).performClick()
        waitFor("the word packs") { (ShadowDialog.getLatestDialog() as? WordPackSelectionDialog)?.isShowing == true }
        val packs = ShadowDialog.getLatestDialog() as WordPackSelectionDialog
        assertEquals("Classic", packs.adapter.packs.single().name)
        // a tap on the ticked pack unticks it
        val grid = packs.findViewById<RecyclerView>(R.id.lanleTroRv)!!
        grid.measure(0, 0); grid.layout(0, 0, 1000, 600)
        grid.getChildAt(0).performClick()
        assertEquals(emptyList<Any>(), packs.selectedPacks)
        assertEquals("0 packs selected", packs.findViewById<TextView>(R.id.selectedPackCountText)!!.text.toString())

        screen.click(R.id.createRoomButton)
        val waiting = createdRoom(screen)
        // Outside withCreateRoomAd the create goes straight through with no ad prompt.
        assertTrue(ShadowDialog.getShownDialogs().none { it is DevAdDialog })
        assertTrue(server.rooms.containsKey(waiting.getStringExtra("GAME_ID")))
        assertEquals(RoomConfig(4, 90), waiting.getParcelableExtra<RoomConfig>("ROOM_CONFIG"))
    }

    @Test fun roundsStayWithinOneToTen() {
        signInGuest()
        val screen = openScreen()
        // From the starting 3, seven steps reach 10, where the increase button is hidden; nine
        // steps down then reach 1 and hide the decrease button.
        repeat(7) { screen.click(R.id.increaseRoundButton) }
        assertEquals("10", screen.text(R.id.roundCountValue))
        assertFalse(screen.view<View>(R.id.increaseRoundButton).isShown)
        repeat(9) { screen.click(R.id.decreaseRoundButton) }
        assertEquals("1", screen.text(R.id.roundCountValue))
        assertFalse(screen.view<View>(R.id.decreaseRoundButton).isShown)
        // a count outside 1..10 is refused with a message, and the config keeps its last value
        screen.viewModel.roundCount.value = 11
        assertFalse(screen.viewModel.validateAndSaveConfig())
        screen.viewModel.roundCount.value = 0
        assertFalse(screen.viewModel.validateAndSaveConfig())
        // The toast checked is the latest one, raised by the 0 attempt.
        waitFor("the message") { ShadowToast.getTextOfLatestToast() == "Round should be a minimum of 1" }
        // Neither refused value reached roomConfig.
        assertEquals(RoomConfig.DEFAULT, screen.viewModel.roomConfig)
    }

    /** Runs [block] with the create-room ad switched on; an empty [adUnit] is an ad that cannot load. */
    private fun withCreateRoomAd(adUnit: String = "ca-app-pub-0000000000000000/0000000000", block: () -> Unit) {
        // Kotlin's map plus keeps the right-hand value for a repeated key, so the merge below
        // overrides only the ad switch and the ad unit.
        val defaults = mapOf<String, Any>("appn" to 13, "is_admob_enabled" to true, "is_leaderboard_ad_enabled" to true,
            "is_create_room_ad_enabled" to false, "rewarded_admob" to "ca-app-pub-0000000000000000/0000000000",
            "doodle_showcase_auto_scroll" to false)
        RemoteConfigHelper.remoteConfig.setDefaultsAsync(defaults + mapOf("is_create_room_ad_enabled" to true, "rewarded_admob" to adUnit))
        // finally restores the plain defaults even when block fails, so later tests start with the
        // ad off.
        try { block() } finally { RemoteConfigHelper.remoteConfig.setDefaultsAsync(defaults) }
    }

    private fun promptOf(screen: CreateRoomActivity): DevAdDialog {
        screen.click(R.id.createRoomButton)
        // The prompt may not be showing right after the click, hence the wait before the cast.
        waitFor("the prompt") { (ShadowDialog.getLatestDialog() as? DevAdDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as DevAdDialog
    }

    @Test fun theAdPromptShowsAndWatchingItCreatesTheRoom() = withCreateRoomAd {
        val server = startServer()
        signInGuest()
        val screen = openScreen()
        promptOf(screen).findViewById<View>(R.id.watchAdButton)!!.performClick()
        // Tapping watch alone creates nothing; the room appears only after the alert's positive
        // button.
        assertTrue(server.rooms.isEmpty())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(server.rooms.containsKey(createdRoom(screen).getStringExtra("GAME_ID")))
    }

    @Test fun goingBackFromThePromptCreatesNoRoomButAnAdThatCannotLoadDoes() {
        val server = startServer()
        signInGuest()
        withCreateRoomAd {
            val screen = openScreen()
            val prompt = promptOf(screen)
            prompt.findViewById<View>(R.id.backButton)!!.performClick()
            // No event marks the absence of a create, so the test waits half a second of wall time
            // before checking that nothing happened.
            val until = System.currentTimeMillis() + 500
            waitFor("a while") { System.currentTimeMillis() > until }
            assertTrue(server.rooms.isEmpty())
            // A null nextStartedActivity and a screen that is not finishing mean the back press
            // neither opened the waiting screen nor closed create-room.
            assertNull(shadowOf(screen).nextStartedActivity)
            assertFalse(screen.isFinishing)
        }
        withCreateRoomAd(adUnit = "") {
            val screen = openScreen()
            screen.click(R.id.createRoomButton)
            assertTrue(server.rooms.containsKey(createdRoom(screen).getStringExtra("GAME_ID")))
            // getShownDialogs holds every dialog shown in this test, including the first block's
            // prompt, so a count of one means this create showed no prompt.
            assertEquals(1, ShadowDialog.getShownDialogs().count { it is DevAdDialog })
        }
    }
}
