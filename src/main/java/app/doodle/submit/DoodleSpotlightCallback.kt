/*
 * Handles the doodle-submission spotlight shown with TapTargetView. A tap on the highlighted
 * target dismisses it with animation, and any dismissal stores false under the spotlight's
 * preference key.
 */
package app.doodle.submit

import app.auth.SharedPrefsHelper
import com.priredex.draw.screens.paper.DoodleModeActivity
import com.getkeepsafe.taptargetview.TapTargetView
import com.getkeepsafe.taptargetview.TapTargetView.Listener

/**
 * Spotlight Callback Class
 */
class DoodleSpotlightCallback(private val activity: DoodleModeActivity) :
    Listener() {
    override fun onTargetClick(showcase: TapTargetView?) {
        showcase!!.dismiss(true)
    }

    override fun onTargetDismissed(showcase: TapTargetView?, isMaterialIntro: Boolean) {

        // Don't show the doodle submission spotlight again
        SharedPrefsHelper.editor.putBoolean(
            "DOODLE_SUBMISSION_SPOTLIGHT",
            false
        ).apply()
    }

}
