/*
 * Connects the share spotlight's tap callbacks to ShareSpotlightAction. On outer-circle, tap and
 * long-press events, the overlay is dismissed and the action then runs. Dismissal writes the seen
 * flag itself.
 */
package app.ui.waiting

import app.auth.SharedPrefsHelper
import com.getkeepsafe.taptargetview.TapTargetView

/**
 * Every spotlight callback marks it seen. All except onTargetDismissed also open the room share.
 */
class ShareSpotlightListener(
    private val action: ShareSpotlightAction
) : TapTargetView.Listener() {

    override fun onOuterCircleClick(spotlight: TapTargetView) {
        spotlight.dismiss(true)
        action.markSpotlightSeen()
    }

    override fun onTargetClick(spotlight: TapTargetView) {
        spotlight.dismiss(true)
        action.markSpotlightSeen()
    }

    override fun onTargetDismissed(spotlight: TapTargetView?, clickedBtn: Boolean) {
        // Same preference key as ShareSpotlightAction, so every exit path sets one shared seen
        // flag.
        SharedPrefsHelper.editor.putBoolean("ROOM_SHARE_SPOTLIGHT", true).apply()
    }

    override fun onTargetLongClick(spotlight: TapTargetView) {
        spotlight.dismiss(true)
        action.markSpotlightSeen()
    }
}
