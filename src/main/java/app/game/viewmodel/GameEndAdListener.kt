package app.game.viewmodel

import android.content.Intent
import com.priredex.draw.screens.create_or_join.DashboardActivity
import com.priredex.draw.screens.play.GamePlayActivity
import com.priredex.draw.screens.play.fragments.GameEndAdFragment

class GameEndAdListener(private val activity: GamePlayActivity, private val navigator: GameResultsNavigator) :
    GameEndAdFragment.DismissListener {
    override fun onAdClosed(shown: Boolean) {
        // An ad that closes without being shown does not lead to the results.
        if (shown) {
            navigator.showResults()
        }
    }


    override fun onAdLoaded() {

    }

    override fun onAdClicked() {

    }

    /**
     * Dismissing leaves the game: it opens the dashboard and finishes this activity.
     */
    override fun onDismiss() {
        activity.startActivity(Intent(activity,  DashboardActivity::class.java))
        activity.finish()
    }

    /**
     * A failed ad still goes on to the results.
     */
    override fun onAdFailed() {
        navigator.showResults()
    }
}
