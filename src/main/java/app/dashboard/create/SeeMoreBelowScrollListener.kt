/*
 * Toggles the dashboard's see-more-below hint on each scroll until the doodle mode card has been
 * fully visible once. After that, a saved preference flag stops all further work, including after
 * a restart.
 */
package app.dashboard.create

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.SharedPrefsHelper
import com.priredex.draw.R
import com.priredex.draw.screens.create_or_join.DashboardActivity

class SeeMoreBelowScrollListener(private val activity: DashboardActivity) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        // Only while the see-more hint has not been dismissed yet
        with(activity) {
            if (!SharedPrefsHelper.prefs.getBoolean("SEE_MORE_BELOW_SHOWN", false)) {
                val dashScrollView = findViewById<ScrollView>(R.id.dashScrollView)
                val doodleModeCard = findViewById<ConstraintLayout>(R.id.doodleModeCard)
                val seeMoreBelowButton = findViewById<ConstraintLayout>(R.id.seeMoreBelowButton)
                val scrHeight = Rect()
                // The rect starts as the scroll view's hit rect, but getLocalVisibleRect
                // overwrites it with the visible part of the card in the card's own coordinates.
                dashScrollView.getHitRect(scrHeight)
                // Hide the hint for good once the doodle card is fully visible
                if (doodleModeCard.getLocalVisibleRect(scrHeight) && doodleModeCard.getLocalVisibleRect(scrHeight) && scrHeight.height() >= doodleModeCard.height) {
                    seeMoreBelowButton.visibility = View.INVISIBLE
                    SharedPrefsHelper.editor.putBoolean("SEE_MORE_BELOW_SHOWN", true).apply()
                } else { seeMoreBelowButton.visibility = View.VISIBLE }
            }
        }
    }
}
