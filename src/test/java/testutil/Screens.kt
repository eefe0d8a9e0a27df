package testutil

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.auth.SharedPrefsHelper
import com.priredex.draw.R
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Screen helpers of the room tests: views, the next screen started, joining by code. */
fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

fun Activity.click(id: Int) = view<View>(id).performClick()

fun Activity.text(id: Int) = view<TextView>(id).text.toString()

fun serverUrl() = SharedPrefsHelper.prefs.getString("SERVER_URL", null)!!

/** Waits for the screen that [activity] starts, of class [expected] when given. */
fun AppTest.next(activity: Activity, expected: Class<*>? = null): Intent {
    var intent: Intent? = null
    waitFor("the next screen") { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
    expected?.let { assertEquals(it.name, intent!!.component!!.className) }
    return intent!!
}

fun joinByCode(code: String): PrivateMultiplayerCreateJoinActivity =
    Robolectric.buildActivity(PrivateMultiplayerCreateJoinActivity::class.java).setup().get().apply {
        view<EditText>(R.id.roomIdET).setText(code)
        click(R.id.joinButton)
    }
