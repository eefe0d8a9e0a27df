/*
 * Holds the avatar screen's state (background colour, chosen avatar and save result) and writes
 * the avatar and user name to the signed-in user's document in the users collection. saveUsername
 * rejects names shorter than three characters, then updates the document. AvatarSaveListener
 * reports completion on the main thread, either setting saveSuccess or posting an error to
 * connectionStatus.
 */
package app.avatar.select

import androidx.lifecycle.MutableLiveData
import app.auth.AuthManager
import app.firebase.sync.AvatarSaveListener
import app.firebase.sync.FirebaseDbHelper
import app.join.deeplink.data.JoinRoomData
import app.ui.base.AccountViewModel
import com.google.android.gms.tasks.TaskExecutors
import com.priredex.draw.utils.db.models.PandaAvatar

class AvatarViewModel(
    private val repository: AvatarBaseViewModel
) : AccountViewModel() {

  val bgColor = MutableLiveData("#83E346")
  val saveSuccess = MutableLiveData<Boolean>()
  val avatarType = MutableLiveData<JoinRoomData>(JoinRoomData.INVALID)
  /**
   * Holds the avatar type name and its drawable resource; the empty name with -1 means nothing has
   * been picked yet.
   */
  var avatarSelection: Pair<String, Int> = Pair("", -1)

  val isSignedIn: Boolean
    get() = AuthManager.isSignedIn()

  fun isValidUsername(userName: String): Boolean = userName.length >= 3

  fun saveUsername(userName: String) {
    if (!isValidUsername(userName)) {
      connectionStatus.value = "Username should have at least 3 characters"
      return
    }
    // Falls back to the same default green if the LiveData holds no value.
    val currentBgColor = bgColor.value ?: "#83E346"
    val currentAvatarType = avatarSelection.first
    val listener = object : FirebaseDbHelper.DbCallback {
      override fun onSuccess() {
        saveSuccess.value = true
      }

      override fun onError(error: String) {
        connectionStatus.value = error
      }
    }
    // Store the chosen avatar and user name on the signed-in user's document
    val userId = AuthManager.getUserId()
    val userDocument = FirebaseDbHelper.db.collection("users").document(userId)
    userDocument.update("panda_avatar", PandaAvatar(currentBgColor, currentAvatarType), "user_name", userName)
      .addOnCompleteListener(
        TaskExecutors.MAIN_THREAD,
        AvatarSaveListener<Void>(listener, userName, currentBgColor, currentAvatarType)
      )
  }

  fun setBgColor(color: String) {
    bgColor.value = color
  }
}
