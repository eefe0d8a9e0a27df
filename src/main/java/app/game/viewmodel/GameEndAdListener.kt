/*
 * Routes the outcomes of the end-of-game ad fragment. An enabled ad or a decline leads to the
 * results screen, while a dismissal opens the dashboard and finishes the game activity.
 */
package app.game.viewmodel

import android.content.Intent
import com.priredex.draw.screens.create_or_join.DashboardActivity
import com.priredex.draw.screens.play.GamePlayActivity
import com.priredex.draw.screens.play.fragments.GameEndAdFragment

class GameEndAdListener(private val activity: GamePlayActivity, private val navigator: GameResultsNavigator) :
    GameEndAdFragment.DismissListener {
    override fun setAdEnabled(shown: Boolean) {
        // A false flag leaves the screen unchanged.
        if (shown) {
            navigator.showResults()
        }
    }


    override fun onShow() {

    }

    override fun onAccept() {

    }

    override fun onDismiss() {
        activity.startActivity(Intent(activity,  DashboardActivity::class.java))
        activity.finish()
    }

    override fun onDecline() {
        navigator.showResults()
    }
}
