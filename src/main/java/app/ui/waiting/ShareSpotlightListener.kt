package app.ui.waiting

import app.auth.SharedPrefsHelper
import com.getkeepsafe.taptargetview.TapTargetView as e

/**
 * Every spotlight callback marks it seen. All except d also open the room share.
 */
class ShareSpotlightListener(
    private val action: ShareSpotlightAction
) : e.Listener() {

    override fun onOuterCircleClick(spotlight: e) {
        spotlight.dismiss(true)
        action.markSpotlightSeen()
    }

    override fun onTargetClick(spotlight: e) {
        spotlight.dismiss(true)
        action.markSpotlightSeen()
    }

    override fun onTargetDismissed(spotlight: e?, clickedBtn: Boolean) {
        // This path only stores the seen flag and opens no share.
        SharedPrefsHelper.editor.putBoolean("ROOM_SHARE_SPOTLIGHT", true).apply()
    }

    override fun onTargetLongClick(spotlight: e) {
        spotlight.dismiss(true)
        action.markSpotlightSeen()
    }
}
