package app.doodle.submit

import app.auth.SharedPrefsHelper
import com.priredex.draw.screens.paper.DoodleModeActivity
import p.f.a.e
import p.f.a.e.l

/**
 * Spotlight Callback Class
 */
class DoodleSpotlightCallback(private val activity: DoodleModeActivity) :
    l() {
    /**
     * Throws if the showcase is null.
     */
    override fun a(showcase: e?) {
        showcase!!.b(true)
    }

    /**
     * Stores false under DOODLE_SUBMISSION_SPOTLIGHT; apply() writes it without blocking this
     * call.
     */
    override fun d(showcase: e?, isMaterialIntro: Boolean) {

        // Don't show the doodle submission spotlight again
        SharedPrefsHelper.editor.putBoolean(
            "DOODLE_SUBMISSION_SPOTLIGHT",
            false
        ).apply()
    }

}
