/*
 * Drives the avatar screen under Robolectric: it picks an avatar by scrolling the carousel, picks
 * a colour by tapping a row's checkbox and saves a typed name. It then checks the users/{uid}
 * document and the screen started next. The save helper waits until the screen either finishes
 * (saved) or shows a toast (refused or failed), so every test goes through it. The next screen
 * depends on the intent extras and the QUICK_TOUR preference.
 */
package com.priredex.draw.screens

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthManager
import app.auth.SharedPrefsHelper
import app.join.deeplink.data.JoinRoomData
import com.google.firebase.auth.FirebaseAuth
import com.priredex.draw.R
import com.priredex.draw.screens.avatar.AvatarSelectionActivity
import com.priredex.draw.screens.create_or_join.DashboardActivity
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import com.priredex.draw.screens.quick_tour.QTStartPage
import com.yarolegovich.discretescrollview.DiscreteScrollView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.AppTest

/** The avatar, its colour and the name are saved to users/{uid}, then the screen goes on. */
class AvatarSelectionActivityTest : AppTest() {

    /**
     * The default empty intent carries no JOIN_ROOM_DATA, which selects the tour-or-dashboard
     * route.
     */
    private fun open(intent: Intent = Intent()) =
        Robolectric.buildActivity(AvatarSelectionActivity::class.java, intent).setup().get()

    private fun save(activity: AvatarSelectionActivity, name: String) {
        activity.findViewById<EditText>(R.id.userNameValue)!!.setText(name)
        activity.findViewById<View>(R.id.saveButton)!!.performClick()
        // A success finishes the activity and a refusal or store failure shows a toast, so the
        // wait ends on either outcome.
        waitFor("save") { activity.isFinishing || ShadowToast.getLatestToast() != null }
    }

    @Test
    fun pickedAvatarColourAndNameAreSavedThenANewUserGoesOnToTheTour() {
        val uid = signInGuest()
        val activity = open()
        val avatars = activity.findViewById<DiscreteScrollView>(R.id.avatarsListRv)!!
        // There are 17 avatars, so index 16 is the last one, which the view model reports as
        // "@turtle_ninja".
        assertEquals(17, avatars.adapter!!.itemCount)
        avatars.scrollToPosition(16)
        waitFor("last avatar") { activity.viewModel.avatarSelection.first == "@turtle_ninja" }
        val colors = activity.findViewById<RecyclerView>(R.id.colorsRv)!!
        // The colour at adapter position 2 is the one stored as "#FFB745" below.
        colors.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<CheckBox>(R.id.colorCb)!!.performClick()

        save(activity, "Bobby")

        assertEquals("Bobby", userDocument(uid)!!["user_name"])
        val avatar = userDocument(uid)!!["panda_avatar"] as Map<*, *>
        assertEquals("#FFB745" to "@turtle_ninja", avatar["bg_color"] to avatar["avatar_code"])
        // Without the QUICK_TOUR flag the user counts as new and goes on to the tour's start page.
        assertEquals(QTStartPage::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theScreenGoesOnAsItsCallerWants() {
        signInGuest()
        val join = open(Intent().putExtra("JOIN_ROOM_DATA", JoinRoomData("ROOM42")))
        save(join, "Bobby")
        val toJoin = shadowOf(join).nextStartedActivity
        assertEquals(PrivateMultiplayerCreateJoinActivity::class.java.name, toJoin.component!!.className)
        // The join data is passed on unchanged, so the create/join screen can join room ROOM42.
        assertEquals(JoinRoomData("ROOM42"), toJoin.getParcelableExtra<JoinRoomData>("JOIN_ROOM_DATA"))

        // commit() writes the flag synchronously, so the next screen already sees the tour as seen
        // and goes to the dashboard.
        SharedPrefsHelper.editor.putBoolean("QUICK_TOUR", true).commit()
        val seenTour = open()
        save(seenTour, "Bobby")
        assertEquals(DashboardActivity::class.java.name, shadowOf(seenTour).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNameShorterThanThreeCharactersIsRefused() {
        val uid = signInGuest(name = "Ann")
        val activity = open()
        // "Bo" has two characters, one short of the minimum of three.
        save(activity, "Bo")
        assertEquals("Username should have at least 3 characters", ShadowToast.getTextOfLatestToast())
        // The refused save leaves the stored name as it was.
        assertEquals("Ann", userDocument(uid)!!["user_name"])
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun aFailedSaveShowsTheStoresMessageAndStays() {
        // Unlike signInGuest, this sign-in writes no users document, and the save is expected to
        // fail with a message starting NOT_FOUND.
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = open()
        save(activity, "Bobby")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("NOT_FOUND"))
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun aNewGuestIsSignedInAnonymouslyBeforeTheNameIsSaved() {
        // With nobody signed in, the screen signs in anonymously itself before writing the name,
        // and the cached AuthManager.userName follows it.
        FirebaseAuth.getInstance().signOut()
        val activity = open()
        save(activity, "Newbie")
        val user = FirebaseAuth.getInstance().currentUser!!
        assertTrue(user.isAnonymous)
        assertEquals("Newbie", userDocument(user.uid)!!["user_name"])
        assertEquals("Newbie", AuthManager.userName)
        assertTrue(activity.isFinishing)
    }
}
