/*
 * Drives the profile screen under Robolectric: openProfile writes fixed numbers to stats/{uid},
 * loads the profile into AuthManager and opens the screen. Tests then check the rendered name, XP,
 * avatar and derived rates. Editing goes through the avatar screen and comes back through the
 * activity result. Signing out goes through LogoutConfirmDialog, resets AuthManager and opens the
 * avatar screen, where a new Google sign-in is tried next.
 */
package com.priredex.draw.screens

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.auth.AuthManager
import app.firebase.sync.FirebaseDbHelper
import app.ui.dialog.LogoutConfirmDialog
import app.ui.dialog.LogoutSuccessDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.priredex.draw.R
import com.priredex.draw.screens.avatar.AvatarSelectionActivity
import com.priredex.draw.screens.login.SignInActivity
import com.priredex.draw.screens.profile.ProfileActivity
import com.priredex.draw.utils.modals.UserGameStats
import com.yarolegovich.discretescrollview.DiscreteScrollView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppTest
import testutil.googleSignInResult

/** The profile shows the user and the stats of stats/{uid}; edit and sign out. */
class ProfileActivityTest : AppTest() {

    /**
     * Reads a TextView's text as a String; the view must exist or !! fails the test.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /**
     * Stats are written before the profile fetch starts, and the screen opens only once
     * AuthManager.profileLoaded is set, so it renders from a loaded profile.
     */
    private fun openProfile(uid: String): ProfileActivity {
        FirebaseFirestore.getInstance().collection("stats").document(uid).set(mapOf(
            "games_played" to 12L, "headshots" to 1L, "success_drawings" to 0L, "total_drawings" to 0L,
            "words_guessed" to 2L, "words_seen" to 3L))
        FirebaseDbHelper.fetchUserProfile(uid) {}
        waitFor("profile") { AuthManager.profileLoaded }
        return Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
    }

    @Test
    fun showsAvatarNameXpAndStats() {
        val activity = openProfile(signInGoogle("Cleo"))
        waitFor("stats") { text(activity, R.id.gamesPlayedTv) == "12" }
        assertEquals("Cleo", text(activity, R.id.usernameTv))
        // The 40 is the xp that signInGoogle writes.
        assertEquals("40", text(activity, R.id.xpCount))
        // Guess rate is words_guessed 2 of words_seen 3 = 0.666…, shown as "66%", so it is
        // truncated rather than rounded. With total_drawings 0 the draw success shows "0%".
        assertEquals(listOf("2", "66%", "0", "0%"),
            listOf(R.id.wordsGuessedTv, R.id.guessRateTv, R.id.wordsDrawnTv, R.id.drawSuccessTv).map { text(activity, it) })
        // The games-played progress bar is hidden once the stats are shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.gamesPlayedPb)!!.visibility)
        val avatar = activity.findViewById<ImageView>(R.id.avatarDrawable)!!.drawable
        // The "@turtle" avatar_code maps to the turtle drawable.
        assertEquals(R.drawable.turtle, shadowOf(avatar).createdFromResId)
    }

    @Test
    fun editOpensTheAvatarScreenWhoseSaveRedrawsTheProfile() {
        val profile = openProfile(signInGuest(name = "Ann"))
        // A guest has no account to sign out of.
        assertEquals(View.GONE, profile.findViewById<View>(R.id.signoutBtn)!!.visibility)
        profile.findViewById<View>(R.id.editBtn)!!.performClick()
        val started = shadowOf(profile).nextStartedActivityForResult
        // The edit button starts the avatar screen for a result with request code 10004, and that
        // screen is built from the same intent.
        assertEquals(10004, started.requestCode)
        val edit = Robolectric.buildActivity(AvatarSelectionActivity::class.java, started.intent).setup().get()
        // Carousel position 10 is the "@turtle" avatar.
        edit.findViewById<DiscreteScrollView>(R.id.avatarsListRv)!!.scrollToPosition(10)
        waitFor("turtle") { edit.viewModel.avatarSelection.first == "@turtle" }
        edit.findViewById<EditText>(R.id.userNameValue)!!.setText("Annie")
        edit.findViewById<View>(R.id.saveButton)!!.performClick()
        waitFor("saved") { edit.isFinishing }

        // The edit's own result code is fed back with no data, so the profile must redraw the name
        // and avatar from the saved user and then set RESULT_OK itself.
        shadowOf(profile).receiveResult(started.intent, shadowOf(edit).resultCode, null)
        assertEquals("Annie", text(profile, R.id.usernameTv))
        assertEquals(R.drawable.turtle, shadowOf(profile.findViewById<ImageView>(R.id.avatarDrawable)!!.drawable).createdFromResId)
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
    }

    @Test
    fun signOutIsConfirmedThenClearsTheUserAndTheAvatarScreenSaysSoAndANewAccountPicksItsOwn() {
        val profile = openProfile(signInGoogle("Cleo"))
        // The test waits for the stats so the sign-out is seen to clear them.
        waitFor("stats") { AuthManager.stats.gamesPlayed == 12L }
        profile.findViewById<View>(R.id.signoutBtn)!!.performClick()
        val confirm = ShadowDialog.getLatestDialog() as LogoutConfirmDialog
        confirm.findViewById<View>(R.id.positiveButton)!!.performClick()
        // Sign-out completes asynchronously; the avatar screen being started marks its end.
        waitFor("avatar screen") { shadowOf(profile).peekNextStartedActivity() != null }

        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(0L, AuthManager.lastRefreshTime)
        // The stats fall back to a default UserGameStats().
        assertEquals(UserGameStats(), AuthManager.stats)
        val next = shadowOf(profile).nextStartedActivity
        assertEquals(AvatarSelectionActivity::class.java.name, next.component!!.className)
        Robolectric.buildActivity(AvatarSelectionActivity::class.java, next).setup()
        // Opening the avatar screen with that intent shows the logout-success dialog.
        assertTrue((ShadowDialog.getLatestDialog() as LogoutSuccessDialog).isShowing)

        // another Google account, new to the game, signs in next and is asked for its avatar
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<View>(R.id.signInButton)!!.performClick()
        val request = shadowOf(signIn).nextStartedActivityForResult
        // The for-result launch also sits in the plain started-activity queue. Popping it here
        // leaves the peek below to see only the screen started after sign-in.
        shadowOf(signIn).nextStartedActivity
        // A new account id, "google-2", with no profile yet is passed back as the sign-in result.
        shadowOf(signIn).receiveResult(request.intent, Activity.RESULT_OK, googleSignInResult("google-2", "bo@example.com", "Bo"))
        waitFor("the next screen") { shadowOf(signIn).peekNextStartedActivity() != null }
        // An account with no profile is sent to pick its avatar.
        assertEquals(AvatarSelectionActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
    }
}
