/*
 * Turns an incoming intent into a room to join. The intent is resolved as a Firebase Dynamic Link,
 * its room query parameter is published through roomLiveData, and any refUserId is saved once in
 * shared preferences as the referrer. Each failure path publishes JoinRoomData.INVALID, so
 * observers can treat that one value as the sign of a bad link.
 */
package app.join.deeplink

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.auth.SharedPrefsHelper
import app.ui.base.AccountViewModel
import app.join.deeplink.data.JoinRoomData
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class JoinDeepLinkViewModel : AccountViewModel() {

    val roomLiveData = MutableLiveData<JoinRoomData>()

    /**
     * Returns at once: the Firebase lookup is asynchronous, so the result arrives later on
     * roomLiveData.
     */
    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            roomLiveData.value = JoinRoomData.INVALID
            return
        }

        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener { pendingDynamicLinkData: PendingDynamicLinkData? ->
                if (pendingDynamicLinkData == null) {
                    roomLiveData.value = JoinRoomData.INVALID
                    return@addOnSuccessListener
                }
                // Without a deep link the current value is left unchanged.
                val deepLink: Uri = pendingDynamicLinkData.link ?: return@addOnSuccessListener

                val roomId: String? = deepLink.getQueryParameter("room")
                if (roomId.isNullOrEmpty()) {
                    roomLiveData.value = JoinRoomData.INVALID
                    return@addOnSuccessListener
                }

                val referringUserId: String = deepLink.getQueryParameter("refUserId") ?: ""
                if (referringUserId.isNotEmpty()) {
                    val existing = SharedPrefsHelper.prefs.getString("REFERRER_UID", "")?: ""
                    // Only the first referrer is kept. A stored REFERRER_UID is never replaced,
                    // and commit writes it before the room is published.
                    if (existing.isEmpty()) {
                            SharedPrefsHelper.editor.putString("REFERRER_UID", referringUserId).commit()
                    }

                }


                roomLiveData.value = JoinRoomData(roomId)
            }
            .addOnFailureListener {
                roomLiveData.value = JoinRoomData.INVALID //publish INVALID
            }
    }
}
