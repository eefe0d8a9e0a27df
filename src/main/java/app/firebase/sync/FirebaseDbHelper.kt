/*
 * Reads and writes user documents in the Firestore "users" collection, keyed by user id, and
 * copies profile fields into AuthManager. Each fetch builds a document reference, starts an
 * asynchronous get, and passes the result to one of the listener classes. That listener parses the
 * snapshot, updates AuthManager and then calls the caller's callback. Every path through each
 * listener calls the callback exactly once, including failed reads, so the callback alone doesn't
 * say whether data loaded. updateLastLogin runs only after a read has found the document.
 */
package app.firebase.sync

import android.util.Log
import app.auth.AuthManager
import app.auth.SharedPrefsHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.priredex.draw.utils.db.models.GameUser
import com.priredex.draw.utils.db.models.PandaAvatar

object FirebaseDbHelper {
    val firestore = FirebaseFirestore.getInstance()
    /** The same Firestore, under the name the screens use. */
    val db: FirebaseFirestore get() = firestore
    val instance: FirebaseDbHelper get() = this
    /**
     * Firestore update fails if the document is missing, so this is only called once a read has
     * shown the user exists. Its result isn't observed, and a missing FCM_TOKEN writes an empty
     * string.
     */
    private fun updateLastLogin(userId:String){
        Log.d("FirebaseDbHelper","Updating last login time  $userId")
        firestore.collection("users")
            .document(userId)
            .update(
                "last_login",Timestamp.now(),
                "fcm_token",SharedPrefsHelper.prefs.getString("FCM_TOKEN","") ?: "")
    }
    fun fetchOrCreateUser(user:GameUser,onReady:()->Unit){
        val userDoc = firestore.collection("users")
            .document(user.userId)

        userDoc.get().addOnCompleteListener(UserCreateCallback(user,onReady,userDoc))
    }

    /**
     * Calls onReady in all three cases: an existing user, a new user once the write finishes, and
     * a failed read.
     */
    class UserCreateCallback(val user:GameUser,val onReady:()->Unit,val userDoc:DocumentReference): OnCompleteListener<DocumentSnapshot>{
        override fun onComplete(it: Task<DocumentSnapshot>) {
            if(it.isSuccessful){
                val doc = it.result
                if(doc != null && doc.exists()){
                    val avatar = doc.get("panda_avatar") as? Map<String,String>
                    val userName = doc.get("user_name") as? String ?: ""
                    // The user name is copied only when an avatar map is present, so a document
                    // with a name but no avatar leaves AuthManager unchanged.
                    if(avatar != null){
                        AuthManager.setAvatar(PandaAvatar.fromMap(avatar))
                        AuthManager.setUserName(userName)
                    }
                    Log.d("FirebaseDbHelper","User already exists  ${user.userId}")
                    updateLastLogin(user.userId)
                    onReady()
                    return
                }
                // A stored REFERRER_UID is attached only to newly created users; existing users
                // keep what they have.
                val referredBy = SharedPrefsHelper.prefs.getString("REFERRER_UID","")?:""
                if(referredBy.isNotEmpty())
                    user.referredBy = referredBy
                userDoc.set(user)
                    .addOnCompleteListener { task ->
                        if(task.isSuccessful){
                            Log.d("FirebaseDbHelper","User Added to firestore ${user.userId}")
                        }else{
                            Log.d("FirebaseDbHelper","Could not add user to firestore",task.exception)
                        }
                        // onReady runs whether or not the write succeeded, so callers must not
                        // assume the document now exists.
                        onReady()
                    }
            }else{
                Log.d("FirebaseDbHelper","Could not read user from firestore",it.exception)
                onReady()
            }
        }

    }
    /**
     * Copies profile fields into AuthManager and sets profileLoaded before calling onReady. A
     * missing profile or a failed read calls onReady without them.
     */
    class UserProfileCallback(private val userId:String,private val onReady: () -> Unit):OnCompleteListener<DocumentSnapshot>{
        override fun onComplete(it: Task<DocumentSnapshot>) {
            if(it.isSuccessful){
                val doc = it.result
                if(doc != null && doc.exists()){
                    val avatar = doc.get("panda_avatar") as? Map<String,String>
                    val userName = doc.get("user_name") as? String ?: ""
                    // A missing or non-Long xp falls back to 0, for example a stored 250 gives
                    // 250, an absent field gives 0.
                    val xpVal = doc.get("xp") as? Long ?: 0L
                    if(avatar != null){
                        AuthManager.setAvatar(PandaAvatar.fromMap(avatar))
                        AuthManager.setUserName(userName)
                    }
                    // Unlike the avatar fields, this is written whenever the document exists.
                    AuthManager.lastRefreshTime = xpVal
                    Log.d("FirebaseDbHelper","User profile cached $userId")
                    AuthManager.profileLoaded = true
                    updateLastLogin(userId)
                    onReady()
                }else{
                    Log.d("FirebaseDbHelper","No user profile for $userId")
                    onReady()
                }
            }else{
                Log.d("FirebaseDbHelper","Could not read user profile",it.exception)
                onReady()
            }
        }

    }
    fun fetchUserProfile(userId:String,onReady:()->Unit){
        val userDoc = firestore.collection("users")
            .document(userId)
        userDoc.get().addOnCompleteListener(UserProfileCallback(userId,onReady))
    }


    /**
     * Always answers with a number. An existing document gives its xp, and a missing document or a
     * failed read gives 0, so callers can't tell a user with zero xp from a failed lookup. Only
     * the found case updates AuthManager.
     */
    class XpCallback(val onReady:(Long)->Unit): OnCompleteListener<DocumentSnapshot>{
        override fun onComplete(it: Task<DocumentSnapshot>) {
            if(it.isSuccessful){
                val doc = it.result
                if(doc != null && doc.exists()){
                    Log.d("FirebaseDbHelper","User found")
                    val latestXp = (doc.get("xp") as? Long)?:0L
                    Log.d("FirebaseDbHelper","Latest XP $latestXp")
                    AuthManager.lastRefreshTime = latestXp
                    onReady(latestXp)

                }else{
                    onReady(0L)
                }
            }else{
                onReady(0L)
            }
        }

    }

    /**
     * Reads the document of the user currently held by AuthManager.
     */
    fun fetchLatestXp(onReady: (Long) -> Unit) {
        val userDoc = firestore.collection("users")
            .document(AuthManager.getUserId())

        userDoc.get().addOnCompleteListener(XpCallback(onReady))
    }

    interface DbCallback{
        fun onSuccess()
        fun onError(exception:String)
    }
}
