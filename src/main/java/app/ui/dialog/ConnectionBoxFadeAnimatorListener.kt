/*
 * Handles the fade-out set from ConnectionBoxFadeAnimator: it calls showBox on the box when the
 * set starts and hides the box when it ends.
 */
package app.ui.dialog

import android.animation.Animator
import android.view.View
import com.priredex.draw.widgets.ConnectionStateBox

class ConnectionBoxFadeAnimatorListener(private val animatorOwner: ConnectionBoxFadeAnimator) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        val box: View = animatorOwner.box
        // Only a VISIBLE box is switched to GONE, and an INVISIBLE box is left as it is. A
        // cancelled Animator also reports onAnimationEnd, so cancelling still hides the box.
        if (box.visibility == View.VISIBLE) {
            box.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        ConnectionStateBox.showBox(
            animatorOwner.box
        )
    }
}
