package correctanswer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Ends the fade used where the circular reveal is not available: the widget is hidden and its end
 * callback runs.
 */
class FadeEndListener(val widget: CorrectAnswerKeyboardInfoWidget) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        widget.visibility = View.GONE
        widget.onAnimationEnd?.invoke()
    }
}
