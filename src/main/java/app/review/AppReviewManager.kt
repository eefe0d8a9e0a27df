/*
 * Singleton that watches shared preference changes through SharedPrefsHelper.listeners and decides
 * when to ask for an in-app review. On each change it checks its triggers. Review info is
 * requested only if one of them is satisfied, no review is marked, and none is pending.
 * ReviewInfoListener then launches the flow, and ReviewCompletedListener marks it done.
 */
package app.review

import android.content.ComponentName
import android.content.SharedPreferences
import app.auth.SharedPrefsHelper
import app.review.trigger.BaseTrigger
import app.review.trigger.ReviewTrigger
import com.google.android.play.core.review.ReviewInfo
import com.priredex.draw.base.BaseApplication
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object AppReviewManager : SharedPreferences.OnSharedPreferenceChangeListener {
    var reviewManager: ReviewManager

    init {
        val context = BaseApplication.getApplicationContext()
        // Uses the application context when there is one, so the manager does not hold an
        // activity.
        reviewManager = ReviewManagerFactory.create(context.applicationContext ?: context)
        SharedPrefsHelper.listeners.add(this)
    }

    /**
     * Only BaseTrigger subclasses fit here, and the set starts empty. While it stays empty, no
     * preference change leads to a request.
     */
    val triggers = mutableSetOf<BaseTrigger>()

    /**
     * Blocks repeated requests while one is pending. After a success with an activity present it
     * stays true for the life of the object.
     */
    private var reviewRequested = false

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

    /**
     * The first satisfied trigger decides. The marked flag and the pending flag each end the whole
     * loop, not just that trigger.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        for (trigger in triggers) {
            if (!trigger.isSatisfied()) {
                continue
            }
            if (SharedPrefsHelper.preferences.getBoolean("APP_REVIEW_MARKED", false)) {
                return
            }
            if (reviewRequested) {
                return
            }
            reviewRequested = true

            // Requests the review info and hands the result to ReviewInfoListener
            val task = reviewManager.requestReviewFlow()
            // A null state listener means no state callbacks reach anyone from this request.
            val listener = ReviewInfoListener<ReviewInfo>(null)
            task.addOnCompleteListener(listener)
            // Runs alongside ReviewInfoListener. Resetting the flag on failure, or when no
            // activity is present, lets a later preference change try again.
            task.addOnCompleteListener {
                if (!it.isSuccessful || BaseApplication.currentActivity == null) reviewRequested = false
            }
            return
        }
    }
}
