/*
 * Completes a Firebase sign-in with a Google credential. On success it copies the Google
 * provider's name, photo and email into the Firestore user document and the Firebase profile. It
 * reports onSignedIn only after both the profile update chain and AuthManager.runWhenReady have
 * finished. A collision failure becomes onAccountConflict; any other failure returns without
 * calling the callback.
 */
package app.auth

import android.util.Log
import app.firebase.sync.FirebaseDbHelper
import app.firebase.sync.UserInfoUpdateListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest

class ProfileSync(private val callback: AuthManager.AccountCallback) : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        if (!task.isSuccessful) {
            val exception = task.exception
            if (exception is FirebaseAuthUserCollisionException) {
                callback.onAccountConflict()
            }
            return
        }

        // Locals shared by checkComplete and the two async callbacks. Whichever of the two
        // finishes last makes checkComplete call onSignedIn.
        var userReady = false
        var profileUpdated = false

        fun checkComplete() {
            if (userReady && profileUpdated) {
                callback.onSignedIn()
            }
        }

        // Finds the Google entry among the linked providers. Without one the profile branch is
        // skipped, profileUpdated stays false, and onSignedIn is never called.
        val userInfo = FirebaseAuth.getInstance().currentUser!!.providerData.firstOrNull {
            it.providerId == GoogleAuthProvider.PROVIDER_ID
        }

        userInfo?.let {
            val profileUpdates = UserProfileChangeRequest.Builder()
                .setDisplayName(it.displayName)
                .setPhotoUri(it.photoUrl)
                .build()

            val userId = AuthManager.getUserId()
            val userName  = it.displayName ?: ""
            // A missing photoUrl becomes the string "null" here, since toString is called on a
            // nullable Uri.
            val userImage = it.photoUrl.toString()
            val userEmail = it.email ?: ""

            // Firestore update() needs the user document to exist already; this write runs apart
            // from the onSignedIn gate.
            FirebaseDbHelper
                .firestore
                .collection("users")
                .document(userId)
                .update("avatar", userImage, "email", userEmail)
                .addOnCompleteListener(UserInfoUpdateListener(userId, userName, userImage))

            // The display name and photo update first, then ProfileUpdateRequest changes the
            // email. ProfileUpdateListener calls back on failure as well, so the gate still opens
            // if either step fails.
            AuthManager.getCurrentUser()!!
                .updateProfile(profileUpdates)
                .onSuccessTask(ProfileUpdateRequest(it))
                .addOnCompleteListener(ProfileUpdateListener {
                    profileUpdated = true
                    checkComplete()
                })
        } ?: run {
            Log.d("Update-User-Details", "Could not update user Info")
        }

        AuthManager.runWhenReady {
            userReady = true
            checkComplete()
        }
    }
}
