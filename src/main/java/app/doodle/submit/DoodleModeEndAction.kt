/*
 * Ends doodle mode by starting the activity's Google sign-in flow.
 */
package app.doodle.submit

import com.priredex.draw.screens.paper.DoodleModeActivity

class DoodleModeEndAction(private val activity: DoodleModeActivity) : (() -> Unit) {
    override fun invoke() {
        activity.startGoogleSignIn()
    }
}
