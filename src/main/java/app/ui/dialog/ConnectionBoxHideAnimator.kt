/*
 * A zero-argument function object that builds a fresh AnimatorSet on each invocation. The set
 * fades the box in, keeps it up, then fades it out, and its listener hides the box when the whole
 * set ends.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import com.priredex.draw.widgets.ConnectionStateBox
import kotlin.jvm.internal.Lambda

class ConnectionBoxHideAnimator(val box: ConnectionStateBox) : Lambda<AnimatorSet>(0), () -> AnimatorSet {
    override fun invoke(): AnimatorSet = AnimatorSet().apply {
        // The fade-out waits for both the 900 ms delay and the fade-in, which start together. With
        // a 300 ms fade-in, the fade-out therefore starts at 900 ms, and a fade-in longer than 900
        // ms pushes it back further.
        play(ConnectionStateBox.fadeOutSetOf(this@ConnectionBoxHideAnimator.box))
            .after(900)
            .after(ConnectionStateBox.fadeInSetOf(this@ConnectionBoxHideAnimator.box))
        addListener(
            ConnectionBoxHideAnimatorListener(
                this@ConnectionBoxHideAnimator
            )
        )
        setTarget(this)
    }
}
