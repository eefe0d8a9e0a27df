package testutil

import android.os.Looper
import androidx.core.content.FileProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthManager
import app.auth.SharedPrefsHelper
import app.draw.message.WsSocketHub
import app.data.ParticipantDataBank
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.priredex.draw.utils.db.models.PandaAvatar
import gameserver.GameServer
import gameserver.Timings
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * What the job tests share: the program started by Robolectric (BaseApplication), state that
 * outlives one test reset, the stand-in game server on this machine, and a signed-in user.
 */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    private var server: GameServer? = null

    @Before
    fun resetState() {
        SharedPrefsHelper.editor.clear().commit()
        AuthManager.currentAvatar = null
        AuthManager.userName = ""
        AuthManager.profileLoaded = false
        AuthManager.lastRefreshTime = 0
        ParticipantDataBank.participants.clear()
    }

    @After
    fun stop() {
        // FileProvider keeps each authority's roots, made from the files dir of the test that used
        // it first; every test has a files dir of its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // the socket hub outlives a test: leave its socket and forget the screens' listeners
        WsSocketHub.disconnect()
        (WsSocketHub::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(WsSocketHub) as MutableSet<*>).clear()
        server?.shutdown()
        stopKoin()
    }

    /** Starts the stand-in server with fast timings and points the program's setting at it. */
    fun startServer(timings: Timings = FAST): GameServer {
        val started = GameServer(FirebaseFirestore.getInstance().collection("users"), timings)
        val url = started.start()
        SharedPrefsHelper.editor.putString("SERVER_URL", url).commit()
        server = started
        return started
    }

    /** A guest with a name and an avatar in users/{uid}, as after the avatar screen. */
    fun signInGuest(name: String = "Ann", avatar: PandaAvatar = PandaAvatar("#FF8800", "@panda")): String {
        val user = FirebaseAuth.getInstance().signInAnonymously().result!!.user!!
        FirebaseFirestore.getInstance().collection("users").document(user.uid).set(
            mapOf("uid" to user.uid, "user_name" to name, "xp" to 40L,
                "panda_avatar" to mapOf("bg_color" to avatar.bgColor, "avatar_code" to avatar.avatarCode))
        )
        return user.uid
    }

    fun userDocument(uid: String): Map<String, Any?>? =
        FirebaseFirestore.getInstance().collection("users").document(uid).get().result?.data

    /** Runs the main looper until [condition] holds; socket and HTTP replies arrive meanwhile. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    companion object {
        val FAST = Timings(chooseSeconds = 15, secondMs = 100, handOverMs = 100, resultMs = 100,
            matchmakingTimeoutMs = 3000, strokeIntervalMs = 5, soloPlaySeconds = 120, soloGuessSeconds = 30)
    }
}
