/*
 * Marks the share spotlight as seen in shared preferences, then opens room sharing.
 */
package app.ui.waiting

import app.auth.SharedPrefsHelper
import com.priredex.draw.screens.waiting.WaitingScreenActivity

class ShareSpotlightAction(
    private val activity: WaitingScreenActivity
) : () -> Unit {

    override fun invoke() {
        markSpotlightSeen()
    }

    fun markSpotlightSeen() {
        // apply writes asynchronously; the share opens without waiting for the write.
        SharedPrefsHelper.editor.putBoolean("ROOM_SHARE_SPOTLIGHT", true).apply()
        WaitingScreenActivity.shareRoom(activity)
    }
}
