/*
 * Runnable that starts the given animator, so its start can be delayed with postDelayed.
 */
package correctanswer

import android.animation.Animator

class StartAnimatorRunnable(val animator: Animator) : Runnable {
    override fun run() {
        animator.start()
    }

}
