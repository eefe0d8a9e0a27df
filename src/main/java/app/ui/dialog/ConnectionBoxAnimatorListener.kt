/*
 * Listens to the fade-in set built by ConnectionBoxShowAnimator. It calls
 * ConnectionStateBox.showBox on that animator's box when the animation starts and again when it
 * ends, and ignores repeat and cancel.
 */
package app.ui.dialog

import android.animation.Animator
import com.priredex.draw.widgets.ConnectionStateBox

class ConnectionBoxAnimatorListener(private val animatorOwner: ConnectionBoxShowAnimator) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) = Unit

    override fun onAnimationEnd(animation: Animator?) {
        ConnectionStateBox.showBox(animatorOwner.box)
    }

    override fun onAnimationCancel(animation: Animator?) = Unit

    override fun onAnimationStart(animation: Animator?) {
        ConnectionStateBox.showBox(animatorOwner.box)
    }
}
