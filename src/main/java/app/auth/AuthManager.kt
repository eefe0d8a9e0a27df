/*
 * Holds the signed-in Firebase user's state for the app: the avatar, name, stats and profile flag,
 * plus the user id read live from FirebaseAuth. It also caches the ID token in SharedPrefsHelper
 * under AUTH_TOKEN with a refresh timestamp, and refreshToken, refreshTokenBlocking and saveToken
 * read and write that pair. runWhenReady is the gate the sign-in listeners wait on: it fires once
 * both the ID-token refresh and the FCM token fetch have returned, whether or not they succeeded.
 */
package app.auth

import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessaging
import com.priredex.draw.utils.db.models.PandaAvatar
import com.priredex.draw.utils.modals.UserGameStats

object AuthManager {

    var lastRefreshTime: Long = 0
    var flag = false
    var currentAvatar: PandaAvatar? = null
    @JvmField
    var userName = ""
    var stats = UserGameStats()
    /** Set once the user's document has been read at the start. */
    var profileLoaded = false

    /** The names the home screen reads these under. */
    val getCurrentAvatar get() = currentAvatar
    val getLastRefreshTime get() = lastRefreshTime
    val getIsSynced get() = profileLoaded

    /**
     * getCurrentUser and getFirebaseUser both read FirebaseAuth.currentUser, so each call sees the
     * latest sign-in state.
     */
    fun isSignedIn(): Boolean = getFirebaseUser() != null

    fun getCurrentUser(): FirebaseUser? = FirebaseAuth.getInstance().currentUser

    fun getFirebaseUser(): FirebaseUser? = FirebaseAuth.getInstance().currentUser

    fun getUserId(): String = getFirebaseUser()?.uid ?: ""

    fun getEmail(): String = getFirebaseUser()?.email ?: ""

    /**
     * When signed out getUserId() is "", so isCurrentUser("") returns true then.
     */
    fun isCurrentUser(userId: String): Boolean = userId == getUserId()

    /** The user id, under the names the screens call it by. */
    fun currentUserId(): String = getUserId()

    fun getCurrentUserId(): String = getUserId()

    @get:JvmName("userId")
    val userId: String
        get() = getUserId()

    /** True for a guest: the screens offer connecting to Google and hide sign-out then. */
    fun isGuest(): Boolean = getFirebaseUser()?.isAnonymous ?: false

    fun setAvatar(avatar: PandaAvatar) {
        currentAvatar = avatar
    }

    fun setUserName(name: String) {
        userName = name
    }

    /**
     * onToken can run twice: once at once with the cached token if it was saved less than an hour
     * ago, then again when the forced refresh ends. Callers that must act only once need their own
     * guard, as runWhenReady has.
     */
    fun refreshToken(onToken: (String) -> Unit) {
        if (getCurrentUser() == null) {
            onToken("")
            return
        }

        val localRefreshTime = SharedPrefsHelper.prefs.getLong("AUTH_TOKEN_LAST_REFRESH_TIME", 0)
        // 60 * 60 * 1000 = 3,600,000 ms. A token saved 30 minutes ago gives a difference of
        // 1,800,000, below the limit, so the stored token is handed over before the network
        // refresh.
        if (System.currentTimeMillis() - localRefreshTime < 60 * 60 * 1000) {
            onToken(getStoredToken())
        }

        getCurrentUser()!!.getIdToken(true).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result?.token ?: ""
                saveToken(token)
                Log.d("USER_DATA","Token")
                onToken(getStoredToken())
            } else {
                onToken("")
            }
        }
    }

    /**
     * Tasks.await blocks the calling thread and throws on the main thread. Any exception, that one
     * included, ends in the catch and gives "".
     */
    fun refreshTokenBlocking(): String {
        if (getCurrentUser() == null) {
            return ""
        }
        val tokenTask = getCurrentUser()!!.getIdToken(true)
        try {
            val token = Tasks.await(tokenTask)
            // A null result is saved as "", which also resets the refresh time to now.
            saveToken(token?.token ?: "")
            Log.d("USER_DATA","TokenSync")
            return getStoredToken()
        } catch (e: Exception) {
            return ""
        }
    }

    fun getStoredToken(): String =
        SharedPrefsHelper.prefs.getString(
            "AUTH_TOKEN", "") ?: ""

    fun saveToken(token: String) {
        // Two commit() calls write the token and its timestamp to disk one after the other on the
        // calling thread.
        SharedPrefsHelper.editor.putString("AUTH_TOKEN", token).commit()
        SharedPrefsHelper.editor.putLong("AUTH_TOKEN_LAST_REFRESH_TIME", System.currentTimeMillis()).commit()
    }

    interface SignInCallback {
        fun onSignedIn()
        fun onFailure(reason: String)
    }

    interface AccountCallback: SignInCallback {
        fun onAccountConflict()
    }

    /**
     * The flags are locals shared by the two closures below. onReady runs exactly once, from
     * whichever of the two results comes in last.
     */
    fun runWhenReady(onReady: () -> Unit) {
        var tokenReady = false
        var fcmReady = false

        refreshToken {
            // Drops the second refreshToken callback, the one after a cached token, so onReady is
            // not run a second time.
            if (tokenReady) return@refreshToken
            tokenReady = true
            if (tokenReady && fcmReady) {
                onReady()
            }
        }

        // FcmTokenListener calls back on failure too, so a failed FCM fetch still counts as ready.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener {
            fcmReady = true
            if (tokenReady && fcmReady) {
                onReady()
            }
        })
    }
}
