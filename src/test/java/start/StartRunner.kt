package start

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.SharedPrefsHelper
import com.google.firebase.firestore.FirebaseFirestore
import gameserver.GameServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The host's part of the start (README "Start"; run only by `mvn -Pstart test`). Robolectric has
 * created BaseApplication; this starts the stand-in game server with SERVER_URL pointed at it,
 * then the manifest's launcher activity, and brings each activity started from the one on top to
 * the top, as Android does. It prints the class of the activity on top and writes its screen to
 * target/start-screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {
    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val server = GameServer(FirebaseFirestore.getInstance().collection("users"))
        SharedPrefsHelper.editor.putString("SERVER_URL", server.start()).commit()

        var next = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var top: Activity? = null
        while (next != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(next.component!!.className) as Class<Activity>
            top = Robolectric.buildActivity(screen, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(top).nextStartedActivity
        }
        println("Activity on top: ${top!!.javaClass.name}")

        val screen = top.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.shutdown()
    }
}
