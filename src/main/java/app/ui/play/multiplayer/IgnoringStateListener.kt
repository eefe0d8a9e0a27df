package app.ui.play.multiplayer

import app.review.ReviewState
import app.review.ReviewStateListener

/**
 * Review listener that discards every state change.
 */
class IgnoringStateListener : ReviewStateListener {
    override fun onStateChanged(newState: ReviewState) {}
}
