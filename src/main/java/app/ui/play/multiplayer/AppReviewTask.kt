/*
 * Decides, on a timer thread, whether to start the in-app review request for a
 * GameResultsFragment. If the fragment's review builder has a listener, it checks the triggers in
 * order. The first satisfied trigger either ends the task, when the review is already marked in
 * preferences, or reports INITIALIZING and requests the review flow.
 */
package app.ui.play.multiplayer

import app.review.AppReviewManager
import app.review.ReviewInfoListener
import app.review.AppReviewManager.ReviewState
import app.auth.SharedPrefsHelper
import com.google.android.play.core.review.ReviewInfo
import com.priredex.draw.screens.play.fragments.GameResultsFragment
import java.util.TimerTask

/**
 * owner is cast without a check, so any type other than GameResultsFragment throws
 * ClassCastException.
 */
class AppReviewTask(private val owner: Any) : TimerTask() {
    override fun run() {
        (owner as GameResultsFragment).appReviewBuilder?.let { config ->
            config.listener?.let { _ ->
                val triggers = config.triggers.toTypedArray()
                val listener = config.listener
                // Only the first satisfied trigger counts, and the task returns after it either
                // way.
                for (trigger in triggers) {
                    if (trigger.isSatisfied()) {
                        if (SharedPrefsHelper.prefs.getBoolean("APP_REVIEW_MARKED", false)) {
                            return
                        }
                        listener!!.onStateChanged(ReviewState.INITIALIZING)
                        AppReviewManager.reviewManager.requestReviewFlow()
                            .addOnCompleteListener(ReviewInfoListener<ReviewInfo>(listener))
                        return
                    }
                }
            }
        }
    }
}
