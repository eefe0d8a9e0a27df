/*
 * A ReviewStateListener whose onStateChanged discards every state it receives.
 */
package app.ui.play.multiplayer

import app.review.AppReviewManager.ReviewState
import app.review.AppReviewManager.ReviewStateListener

class IgnoringStateListener : ReviewStateListener {
    override fun onStateChanged(newState: ReviewState) {}
}
