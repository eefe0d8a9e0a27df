/*
 * A zero-argument function object that builds a new AnimatorSet on each invocation. The set plays
 * the box's fade-out animator, and its listener reads the box back from this object.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import com.priredex.draw.widgets.ConnectionStateBox
import kotlin.jvm.internal.Lambda

class ConnectionBoxFadeAnimator(val box: ConnectionStateBox) : Lambda<AnimatorSet>(0), () -> AnimatorSet {
    override fun invoke(): AnimatorSet = AnimatorSet().apply {
        play(ConnectionStateBox.fadeOutAnimatorOf(box))
        addListener(ConnectionBoxFadeAnimatorListener(this@ConnectionBoxFadeAnimator))
        setTarget(this)
    }
}
