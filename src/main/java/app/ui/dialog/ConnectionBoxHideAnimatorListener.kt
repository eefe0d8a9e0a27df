/*
 * Handles the fade-in, hold and fade-out set from ConnectionBoxHideAnimator: it calls showBox when
 * the set starts and removes the box from layout when the set finishes.
 */
package app.ui.dialog

import android.animation.Animator
import android.view.View
import com.priredex.draw.widgets.ConnectionStateBox

class ConnectionBoxHideAnimatorListener(private val animatorOwner: ConnectionBoxHideAnimator) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        val box: View = animatorOwner.box
        // The box is set to GONE only if it is still VISIBLE. Cancelling also triggers
        // onAnimationEnd, so it hides the box too.
        if (box.visibility == View.VISIBLE) {
            box.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        ConnectionStateBox.showBox(animatorOwner.box)
    }
}
