/*
 * Receives the review info. If it can, it launches the review flow on the current activity, then
 * hands completion to ReviewCompletedListener. A failed request or a missing activity ends at
 * COMPLETED, with no error state.
 */
package app.review

import android.content.Intent
import android.util.Log
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import com.priredex.draw.base.BaseApplication
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class ReviewInfoListener<ResultT>(val listener: AppReviewManager.ReviewStateListener?) :
        OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {

        val completedState = AppReviewManager.ReviewState.COMPLETED
        // A failure is reported as COMPLETED. The APP_REVIEW_MARKED flag stays unset, so a later
        // trigger can try again.
        if (!task.isSuccessful) {
            Log.d("AppReviewManager", "Failed to get review info")
            listener?.onStateChanged(completedState)
            return
        }

        // With no foreground activity there is nothing to launch on. AppReviewManager's own
        // listener clears its pending flag in this case.
        val activity = BaseApplication.currentActivity ?: run {
            listener?.onStateChanged(completedState)
            return
        }
        listener?.onStateChanged(AppReviewManager.ReviewState.REQUESTED)

        // Launches the review flow through the Play Core dialog activity
        val reviewManager = AppReviewManager.reviewManager
        val info = task.result
        val taskActivity = reviewManager.launchReviewFlow(activity, info)
        // Passes itself so that the completion step reaches the same state listener.
        val completedListener = ReviewCompletedListener<Void>(this)
        taskActivity.addOnCompleteListener(completedListener)
    }
}
