/*
 * A zero-argument function object that builds a new AnimatorSet playing the box's fade-in animator
 * on each invocation. Its ConnectionBoxAnimatorListener calls showBox at both start and end.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import com.priredex.draw.widgets.ConnectionStateBox
import kotlin.jvm.internal.Lambda

class ConnectionBoxShowAnimator(val box: ConnectionStateBox) : Lambda<AnimatorSet>(0), () -> AnimatorSet {
    override fun invoke(): AnimatorSet = AnimatorSet().apply {
        addListener(ConnectionBoxAnimatorListener(this@ConnectionBoxShowAnimator))
        setTarget(this)
        play(ConnectionStateBox.fadeInAnimatorOf(box))
    }
}
