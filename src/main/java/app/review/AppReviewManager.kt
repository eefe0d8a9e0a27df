package app.review

import android.content.ComponentName
import android.content.SharedPreferences
import app.auth.SharedPrefsHelper
import app.review.trigger.BaseTrigger
import app.review.trigger.ReviewTrigger
import com.google.android.play.core.review.ReviewInfo
import com.priredex.draw.base.BaseApplication
import p.g.b.f.a.e.c
import p.g.b.f.a.e.e
import p.g.b.f.a.e.g
import p.g.b.f.a.g.n

/**
 * Re-checks triggers on every shared-preference change and starts at most one review request per
 * change.
 */
object AppReviewManager : SharedPreferences.OnSharedPreferenceChangeListener {
    val reviewManager: c

    init {
        val context = BaseApplication.getApplicationContext()
        p.g.b.e.a.q0(
            context.packageManager,
            ComponentName(context.packageName, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
            1
        )
        reviewManager = c(g(context.applicationContext ?: context))
        // This registration is never removed here, so every later preference change runs the
        // trigger loop.
        SharedPrefsHelper.listeners.add(this)
    }

    /**
     * Builder.triggers is a separate set, so adding a trigger to a Builder never adds it to this
     * set.
     */
    val triggers = mutableSetOf<BaseTrigger>()

    interface ReviewStateListener {
        fun onStateChanged(state: ReviewState)
    }

    enum class ReviewState {
        INITIALIZING,
        REQUESTED,
        COMPLETED
    }

    class Builder {
        val triggers = mutableSetOf<ReviewTrigger>()
        var listener: ReviewStateListener? = null
        fun addTrigger(trigger: ReviewTrigger): AppReviewManager.Builder {
            triggers.add(trigger)
            return this
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        for (trigger in triggers) {
            if (!trigger.isSatisfied()) {
                continue
            }
            // Read only after a satisfied trigger. Once ReviewCompletedListener stores true, no
            // further request is made.
            if (SharedPrefsHelper.preferences.getBoolean("APP_REVIEW_MARKED", false)) {
                return
            }

            // Requests the review info and hands the result to ReviewInfoListener
            val service = reviewManager.a
            g.c.b(4, "requestInAppReview (%s)", arrayOf<Any?>(service.b))
            val source = n<ReviewInfo>()
            service.a.a(e(service, source, source))
            val task = source.a
            // With a null listener, the REQUESTED and COMPLETED states from this request reach no
            // one.
            val listener = ReviewInfoListener<ReviewInfo>(null)
            val executor = p.g.b.f.a.g.e.a
            task.b.a(p.g.b.f.a.g.g(executor, listener))
            task.c()
            return
        }
    }
}
