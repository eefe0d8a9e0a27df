/*
 * Timer task that, when it fires, posts HideLoaderRunnable to the UI thread. The activity must be
 * a PrivateMultiplayerCreateJoinActivity, or the cast throws.
 */
package ui.multiplayer.join

import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import java.util.TimerTask

class JoinRoomTimerTask(private val activity: Any) : TimerTask() {

    override fun run() {
        (activity as PrivateMultiplayerCreateJoinActivity).runOnUiThread(HideLoaderRunnable(activity))
    }

}
