/*
 * Hides the join-by-link loader in the given activity when run, and does nothing if that view is
 * not found.
 */
package ui.multiplayer.join

import android.view.View
import com.priredex.draw.R
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import androidx.core.view.isVisible

class HideLoaderRunnable(private val activity: PrivateMultiplayerCreateJoinActivity) : Runnable {

    override fun run() {
        activity.findViewById<View>(R.id.joinRoomByLinkLoader)?.let {
            it.isVisible = false
        }
    }

}
