/*
 * Runnable that starts the given fade animator when posted with a delay.
 */
package correctanswer

import android.animation.ObjectAnimator

class StartFadeRunnable(val animator: ObjectAnimator) : Runnable {

    override fun run() {
        animator.start()
    }

}
