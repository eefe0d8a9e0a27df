/*
 * Runs when the launched review flow finishes, whether it succeeded or failed. It stores
 * APP_REVIEW_MARKED so AppReviewManager makes no further requests, then reports COMPLETED.
 */
package app.review

import app.auth.SharedPrefsHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class ReviewCompletedListener<ResultT>(private val manager: ReviewInfoListener<*>) :
        OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        SharedPrefsHelper.editor.putBoolean("APP_REVIEW_MARKED", true).apply()
        manager.listener?.onStateChanged(AppReviewManager.ReviewState.COMPLETED)
    }
}
