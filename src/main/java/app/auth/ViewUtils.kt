/*
 * Wraps a few Android calls for the screens: short and long toasts, dp-to-pixel conversion through
 * the display metrics, the avatar-set check, a new GameUser built from a FirebaseUser, colour text
 * and single-child containers. Several members only pass their arguments to another member. The
 * top-level functions forward to the object.
 */
package app.auth

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.common.core.auth.isAvatarSet
import com.google.firebase.auth.FirebaseUser
import com.priredex.draw.utils.db.models.GameUser
import com.priredex.draw.utils.db.models.PandaAvatar

/**
 * Small view and model helpers shared by the screens.
 */
object ViewUtils {

    fun showToast(message: String, context: Context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showMessage(message: String, context: Context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Goes through the Float overload and then truncates. For example, 10 dp at density 2.75 gives
     * 27.5, which becomes 27.
     */
    fun dpToPx(dp: Int, context: Context): Int = dpToPx(dp.toFloat(), context).toInt()

    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun isAvatarSet(avatar: PandaAvatar): Boolean = avatar.isAvatarSet()

    /** The users/{uid} document of a signed-in user, before the avatar and name are picked. */
    fun toUserModel(user: FirebaseUser): GameUser = GameUser(
        userId = user.uid,
        name = user.displayName.orEmpty(),
        email = user.email.orEmpty(),
        avatar = user.photoUrl?.toString().orEmpty(),
        pandaAvatar = PandaAvatar()
    )

    fun toGameUser(user: FirebaseUser): GameUser = toUserModel(user)

    fun <T> wrapInList(item: T): List<T> = listOf(item)

    fun compareInts(first: Int, second: Int): Int = first.compareTo(second)

    /**
     * Only the low 24 bits are kept, so alpha is dropped: 0xFF112233 becomes "#112233".
     */
    fun toHexString(color: Int): String = color.normalizeColor()

    /** Shows child as the only content of container. */
    fun addChildView(container: ViewGroup, child: View) {
        // Clearing first leaves the container with exactly one child, however often this is
        // called.
        container.removeAllViews()
        container.addView(child)
    }

    fun addViewToContainer(container: ViewGroup, child: View) = addChildView(container, child)
}

fun dpToPx(dp: Double, context: Context): Float = ViewUtils.dpToPx(dp.toFloat(), context)

/** The colour as the "#rrggbb" text the strokes carry. */
fun Int.normalizeColor(): String = String.format("#%06x", 0xFFFFFF and this)

fun showToast(message: String, context: Context) = ViewUtils.showToast(message, context)
