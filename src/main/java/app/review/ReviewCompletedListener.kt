package app.review

import app.auth.SharedPrefsHelper
import p.g.b.f.a.g.a
import p.g.b.f.a.g.r

internal class ReviewCompletedListener<ResultT>(private val manager: ReviewInfoListener<*>) :
        a<Void> {
    /**
     * Stores the flag whatever the task's outcome, so AppReviewManager makes no further requests.
     */
    override fun a(task: r<Void>) {
        SharedPrefsHelper.editor.putBoolean("APP_REVIEW_MARKED", true).apply()
        manager.listener?.onStateChanged(AppReviewManager.ReviewState.COMPLETED)
    }
}
