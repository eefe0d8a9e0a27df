/*
 * Shows a small panel announcing points gained, animated in and out over the panel's own bounds.
 * playReveal uses a circular reveal around startPoint on Lollipop and newer, or an alpha fade on
 * older releases. In both cases the hide or fade-out is posted on the view's handler with a delay
 * rather than chained. Callers set startPoint, startRadius, endRadius and, optionally,
 * onAnimationEnd before calling playReveal, and setPoint fills in the value text, while the
 * listener and runnable classes handle visibility and the delayed starts.
 */
package correctanswer

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.priredex.draw.R

open class CorrectAnswerKeyboardInfoWidget(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Lazily created cache of child views keyed by view id, so setPoint looks each one up only
     * once.
     */
    var infoViews: HashMap<Int, View?>? = null
    private val tag = "CorrectAnswerKeyboardInfoWidget"
    var animatorSet: AnimatorSet = AnimatorSet()
    /**
     * Center of the reveal in this view's coordinates; playReveal does nothing on Lollipop and
     * newer while it is null.
     */
    var startPoint: Point? = null
    var startRadius = 0.0f
    var endRadius = 0.0f
    /**
     * Invoked by RevealStartListener once the reveal finishes.
     */
    var onAnimationEnd: (() -> Unit)? = null

    init {
        LayoutInflater.from(this.context)
                .inflate(R.layout.correct_ans_keyboard_info_widget, this, true)
    }

    fun playReveal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (startPoint == null) {
                Log.d(tag, "Start Point is null")
                return
            }
            Log.d(tag, "Playing circular reveal")
            val circularRevealAnimator = ViewAnimationUtils.createCircularReveal(this, startPoint!!.x, startPoint!!.y, startRadius, endRadius)
            circularRevealAnimator.duration = 300
            circularRevealAnimator.interpolator = AccelerateInterpolator()
            circularRevealAnimator.addListener(RevealStartListener(this))
            val circularHideAnimator = ViewAnimationUtils.createCircularReveal(
                    this, startPoint!!.x, startPoint!!.y, endRadius, startRadius)
            circularHideAnimator.duration = 300
            circularHideAnimator.interpolator = DecelerateInterpolator()
            circularHideAnimator.addListener(HideOnEndListener(this))

            var animatorSet = AnimatorSet()
            animatorSet.setTarget(animatorSet)
            animatorSet.addListener(CallbackOnEndListener(this))
            this.animatorSet = animatorSet

            // Timeline: the reveal grows over 0 to 300 ms, the panel stays open until about 1500
            // ms, then the hide runs to about 1800 ms and leaves the view GONE.
            circularRevealAnimator.start()

            // Hide again after 1.5s
            postDelayed(StartAnimatorRunnable(circularHideAnimator), 1500)
        } else {
            Log.d(tag, "Playing fadeIn fadeOut")
            val fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1.0f)
            val fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0f)
            animatorSet = AnimatorSet()
            fadeOutAnimator.addListener(FadeEndListener(this))

            fadeInAnimator.start()
            // The fade-in runs for the default animator duration, and the fade-out starts 600 ms
            // after it is posted.
            postDelayed(StartFadeRunnable(fadeOutAnimator), 600)
        }
    }

    fun setPoint(point: Int) {
        if (infoViews == null) {
            infoViews = HashMap()
        }
        var pointIncView = infoViews!![R.id.pointIncValue]
        if (pointIncView == null) {
            pointIncView = findViewById(R.id.pointIncValue)
            infoViews!![R.id.pointIncValue] = pointIncView
        }
        pointIncView as TextView
        // For example, point 5 shows as "+5".
        pointIncView.text = "+$point"
    }

}
