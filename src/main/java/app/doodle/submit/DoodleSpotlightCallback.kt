package app.doodle.submit

import app.auth.SharedPrefsHelper
import com.priredex.draw.screens.paper.DoodleModeActivity
import com.getkeepsafe.taptargetview.TapTargetView as e
import com.getkeepsafe.taptargetview.TapTargetView.Listener as l

/**
 * Spotlight Callback Class
 */
class DoodleSpotlightCallback(private val activity: DoodleModeActivity) :
    l() {
    /**
     * Throws if the showcase is null.
     */
    override fun onTargetClick(showcase: e?) {
        showcase!!.dismiss(true)
    }

    /**
     * Stores false under DOODLE_SUBMISSION_SPOTLIGHT; apply() writes it without blocking this
     * call.
     */
    override fun onTargetDismissed(showcase: e?, isMaterialIntro: Boolean) {

        // Don't show the doodle submission spotlight again
        SharedPrefsHelper.editor.putBoolean(
            "DOODLE_SUBMISSION_SPOTLIGHT",
            false
        ).apply()
    }

}
