/*
 * Robolectric tests of the sign-in screen: guest sign-in, Google sign-in and its cancel, and the
 * routing after sign-in. signInScreen opens the screen, optionally with a pending JoinRoomData.
 * handedTo waits for the started intent and requires that the screen finishes as it hands over.
 * Shared prefs written before the screen opens feed its referral and quick-tour decisions.
 */
package app.signin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.auth.SharedPrefsHelper
import app.join.deeplink.data.JoinRoomData
import com.google.firebase.auth.FirebaseAuth
import com.priredex.draw.R
import com.priredex.draw.screens.avatar.AvatarSelectionActivity
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import com.priredex.draw.screens.login.SignInActivity
import com.priredex.draw.screens.quick_tour.QTStartPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testutil.AppTest
import testutil.googleSignInResult

class SignInTest : AppTest() {

    private fun signInScreen(join: String? = null) = Robolectric.buildActivity(SignInActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), SignInActivity::class.java).apply {
            // Only a non-null join adds the extra, so the no-join routes see no JOIN_ROOM_DATA at
            // all.
            join?.let { putExtra("JOIN_ROOM_DATA", JoinRoomData(it)) }
        }).setup().get()

    /** The screen the sign-in screen hands over to, once it has. */
    private fun handedTo(activity: Activity): Intent {
        var next: Intent? = null
        waitFor("the next screen") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        // A started intent with a screen still alive fails here.
        assertTrue(activity.isFinishing)
        return next!!
    }

    private val Intent.target get() = component!!.className

    @Test
    fun guestSignInCreatesTheUserAndOpensAvatarSelection() {
        // commit writes synchronously, so the referrer is stored before the screen reads it.
        SharedPrefsHelper.editor.putString("REFERRER_UID", "friend1").commit()
        val activity = signInScreen()
        activity.findViewById<View>(R.id.guestSignInButton)!!.performClick()

        assertEquals(AvatarSelectionActivity::class.java.name, handedTo(activity).target)
        val user = FirebaseAuth.getInstance().currentUser!!
        assertTrue(user.isAnonymous)
        // The referrer id from the preference ends up in the new user's document as referred_by.
        assertEquals("friend1", userDocument(user.uid)!!["referred_by"])
    }

    @Test
    fun googleSignInSignsInWithTheAccountGoogleHandsBackAndCancelStays() {
        val activity = signInScreen()
        val screen = shadowOf(activity)
        fun google(resultCode: Int, data: Intent?) {
            activity.findViewById<View>(R.id.signInButton)!!.performClick()
            val request = screen.nextStartedActivityForResult
            // Google sign-in starts for a result with request code 10001.
            assertEquals(10001, request.requestCode)
            screen.nextStartedActivity // the same start, in the list of all
            screen.receiveResult(request.intent, resultCode, data)
        }
        // Cancel comes first: once the looper is idled, nothing is started, the screen stays open
        // and no user exists.
        google(Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // This is null only because the helper already popped the Google start from the queue.
        assertNull(screen.nextStartedActivity)
        assertFalse(activity.isFinishing)
        assertNull(FirebaseAuth.getInstance().currentUser)

        // The same screen then gets an OK result and proceeds as a fresh sign-in.
        google(Activity.RESULT_OK, googleSignInResult("google-1", "ann@example.com", "Ann Lee"))
        assertEquals(AvatarSelectionActivity::class.java.name, handedTo(activity).target)
        val user = FirebaseAuth.getInstance().currentUser!!
        assertFalse(user.isAnonymous)
        // The email and name from the Google account are written to the users document.
        assertEquals("ann@example.com", userDocument(user.uid)!!["email"])
        assertEquals("Ann Lee", userDocument(user.uid)!!["name"])
    }

    /** Avatar not set, then a pending join link, then the tour not seen, else the join screen. */
    @Test
    fun afterSignInTheFirstMatchingRuleRoutes() {
        fun route(avatarSet: Boolean, join: String?, tourSeen: Boolean): Intent {
            // Each case signs out and clears currentAvatar, so nothing from the previous case
            // decides its route.
            FirebaseAuth.getInstance().signOut()
            AuthManager.currentAvatar = null
            // Here avatarSet true means signInGuest, and false means a bare anonymous sign-in.
            if (avatarSet) signInGuest() else FirebaseAuth.getInstance().signInAnonymously()
            SharedPrefsHelper.editor.putBoolean("QUICK_TOUR", tourSeen).commit()
            return handedTo(signInScreen(join))
        }
        val join = JoinRoomData("ROOM42")
        // A missing avatar wins even with a join pending and the tour seen, and the join data
        // travels on to avatar selection.
        route(avatarSet = false, join = "ROOM42", tourSeen = true).let {
            assertEquals(AvatarSelectionActivity::class.java.name, it.target)
            assertEquals(join, it.getParcelableExtra("JOIN_ROOM_DATA"))
        }
        // A pending join beats the unseen tour, so the join screen opens with the join data.
        route(avatarSet = true, join = "ROOM42", tourSeen = false).let {
            assertEquals(PrivateMultiplayerCreateJoinActivity::class.java.name, it.target)
            assertEquals(join, it.getParcelableExtra("JOIN_ROOM_DATA"))
        }
        // With no join, an unseen tour opens the tour's start page.
        assertEquals(QTStartPage::class.java.name, route(avatarSet = true, join = null, tourSeen = false).target)
        route(avatarSet = true, join = null, tourSeen = true).let {
            assertEquals(PrivateMultiplayerCreateJoinActivity::class.java.name, it.target)
            // With nothing pending, the join screen opens with no join extra.
            assertFalse(it.hasExtra("JOIN_ROOM_DATA"))
        }
    }
}
