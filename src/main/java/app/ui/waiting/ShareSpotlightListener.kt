package app.ui.waiting

import app.auth.SharedPrefsHelper
import p.f.a.e

/**
 * Every spotlight callback marks it seen. All except d also open the room share.
 */
class ShareSpotlightListener(
    private val action: ShareSpotlightAction
) : e.l() {

    override fun a(spotlight: e) {
        spotlight.b(true)
        action.markSpotlightSeen()
    }

    override fun c(spotlight: e) {
        spotlight.b(true)
        action.markSpotlightSeen()
    }

    override fun d(spotlight: e?, clickedBtn: Boolean) {
        // This path only stores the seen flag and opens no share.
        SharedPrefsHelper.editor.putBoolean("ROOM_SHARE_SPOTLIGHT", true).apply()
    }

    override fun e(spotlight: e) {
        c(spotlight)
        action.markSpotlightSeen()
    }
}
