/*
 * Keeps the widget visible while the hide animation runs and sets it to GONE when the animation
 * ends, so the closed panel no longer takes layout space.
 */
package correctanswer

import android.animation.Animator
import android.view.View

class HideOnEndListener(val widget: CorrectAnswerKeyboardInfoWidget) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        widget.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {
        widget.visibility = View.VISIBLE
    }

}
