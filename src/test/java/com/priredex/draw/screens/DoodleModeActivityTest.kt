/*
 * Drives doodle mode under Robolectric: drawLine feeds touch events to the canvas, closing the
 * activity keeps the strokes in the file DoodleFiles points to, and reopening loads them back.
 * Uploads go through DoodleUploadDialog. The gallery helper then reads v2/gallery from the server
 * whose URL is kept in preferences. A Google account is needed to submit; a guest instead sees a
 * connect widget.
 */
package com.priredex.draw.screens

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.auth.DoodleFiles
import app.auth.SharedPrefsHelper
import app.data.Constants
import app.ui.dialog.DoodleShowcaseDialog
import app.ui.dialog.DoodleUploadDialog
import com.google.gson.JsonArray
import com.priredex.draw.R
import com.priredex.draw.canvas.Drawboard
import com.priredex.draw.network.http.response.DoodleImage
import com.priredex.draw.screens.paper.DoodleModeActivity
import gameserver.TestPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.AppTest

/** Doodle mode: free drawing kept in the stroke file, submitted to the server's gallery. */
class DoodleModeActivityTest : AppTest() {

    /**
     * Returns the controller, not the activity, so a test can drive pause, stop and destroy
     * itself.
     */
    private fun open() = Robolectric.buildActivity(DoodleModeActivity::class.java).setup()

    /**
     * The canvas has no size until it is laid out, so the line is drawn only after its width is
     * positive. DOWN at (10,10), MOVE to (60,60) and UP at (120,120) make one stroke.
     */
    private fun drawLine(activity: DoodleModeActivity) {
        val canvas = activity.findViewById<Drawboard>(R.id.canvas)!!
        waitFor("canvas size") { canvas.width > 0 }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f).forEach { (action, at) ->
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at, at, 0))
        }
    }

    /**
     * Opens the upload dialog from the screen's submit button, fills the title and handle, and
     * presses the dialog's own submit. The dialog is returned so a caller can inspect a refusal.
     */
    private fun uploadDialog(activity: DoodleModeActivity, title: String): DoodleUploadDialog {
        activity.findViewById<View>(R.id.submitButton)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DoodleUploadDialog
        dialog.findViewById<EditText>(R.id.titleValueET)!!.setText(title)
        dialog.findViewById<EditText>(R.id.instaValue)!!.setText("@dora")
        dialog.findViewById<View>(R.id.submitButton)!!.performClick()
        return dialog
    }

    /**
     * The gallery is queried through a TestPlayer using this uid; second is the JSON body of the
     * response.
     */
    private fun gallery(uid: String): JsonArray =
        TestPlayer(uid, SharedPrefsHelper.prefs.getString("SERVER_URL", "")!!).http("GET", "v2/gallery").second["drawings"].asJsonArray

    @Test
    fun theShowcaseOpensDoodleModeWhoseDrawingInTheChosenColourIsKeptWhenReopened() {
        signInGoogle("Dora")
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DoodleShowcaseDialog(home, DoodleImage(word = "cat", creatorName = "Ann")).apply { show() }
            .findViewById<View>(R.id.startDoodlingButton)!!.performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(DoodleModeActivity::class.java.name, started.component!!.className)

        val first = Robolectric.buildActivity(DoodleModeActivity::class.java, started).setup()
        val colors = first.get().findViewById<RecyclerView>(R.id.colorSelectionBox)!!
        // Colour row 4 and the thick pencil show up below as "eb4839" and brushLargeSize in the
        // stored stroke.
        colors.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.colorCb)!!.performClick()
        first.get().findViewById<View>(R.id.pencilThick3Parent)!!.performClick()
        drawLine(first.get())
        // Destroying the activity is what leaves the stroke in the doodle file read below.
        first.pause().stop().destroy()

        val lines = DoodleFiles.getDoodleFile().readLines()
        // One line for the one stroke drawn.
        assertEquals(1, lines.size)
        assertTrue(lines[0], lines[0].contains("eb4839", ignoreCase = true))
        // The thickness is stored as an integer, so a brush size of 12.0f must appear as
        // "thickness":12,.
        assertTrue(lines[0], lines[0].contains("\"thickness\":${Constants.brushLargeSize.toInt()},"))
        // A fresh activity reads the file back; getDoodle turns non-null once the kept drawing is
        // loaded.
        val canvas = open().get().findViewById<Drawboard>(R.id.canvas)!!
        waitFor("the kept drawing") { canvas.getDoodle() != null }
    }

    @Test
    fun aSubmittedDoodleIsUploadedAndAppearsInTheGallery() {
        startServer()
        val uid = signInGoogle("Dora")
        val activity = open().get()
        drawLine(activity)
        uploadDialog(activity, "Sunny day")
        waitFor("upload") { gallery(uid).size() == 1 }
        val doodle = gallery(uid)[0].asJsonObject
        // The title is stored as the drawing's word, next to the creator's uid.
        assertEquals("Sunny day" to uid, doodle["word"].asString to doodle["creator_id"].asString)
        waitFor("confirmation") { ShadowToast.getTextOfLatestToast() == "Your doodle was submitted" }
    }

    @Test
    fun aTitleShorterThanThreeCharactersIsRefusedByTheDialog() {
        startServer()
        val uid = signInGoogle("Dora")
        val activity = open().get()
        drawLine(activity)
        // An empty title is refused by the dialog itself: the field shows the error, the dialog
        // stays open and nothing reaches the gallery.
        val dialog = uploadDialog(activity, "")
        assertEquals("Please enter at least 3 characters to submit your doodle",
            dialog.findViewById<EditText>(R.id.titleValueET)!!.error.toString())
        assertTrue(dialog.isShowing)
        assertEquals(0, gallery(uid).size())
    }

    @Test
    fun aGuestMustConnectAGoogleAccountToSubmit() {
        signInGuest()
        val activity = open().get()
        activity.findViewById<View>(R.id.submitButton)!!.performClick()
        // A guest's submit opens no upload dialog and shows the connect-with-Google widget
        // instead.
        assertTrue(ShadowDialog.getLatestDialog() !is DoodleUploadDialog)
        val widget = activity.findViewById<View>(R.id.connectWithGoogleWidget)!!
        assertEquals(View.VISIBLE, widget.visibility)
        widget.findViewById<View>(R.id.signInButton)!!.performClick()
        // Its sign-in button starts an activity for a result with request code 10001.
        assertEquals(10001, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }
}
