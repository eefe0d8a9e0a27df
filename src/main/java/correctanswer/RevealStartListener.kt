/*
 * Shows the widget when the reveal starts and, when the reveal ends, invokes its onAnimationEnd
 * callback; with no callback set, the end handler returns early and changes nothing.
 */
package correctanswer

import android.animation.Animator
import android.view.View

class RevealStartListener(val widget: CorrectAnswerKeyboardInfoWidget) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        if (widget.onAnimationEnd == null)
            return
        widget.visibility = View.VISIBLE
        widget.onAnimationEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        widget.visibility = View.VISIBLE
    }

}
