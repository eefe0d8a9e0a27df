/*
 * Relays the end of a widget's animation to the widget's onAnimationEnd callback when one is set,
 * and makes the widget visible as soon as the animation starts.
 */
package correctanswer

import android.animation.Animator
import android.view.View

class CallbackOnEndListener(val widget: CorrectAnswerKeyboardInfoWidget) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        if (widget.onAnimationEnd == null)
            return
        widget.onAnimationEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {
        widget.visibility = View.VISIBLE
    }

}
