package app.review

import android.content.Intent
import android.util.Log
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import com.priredex.draw.base.BaseApplication
import p.g.b.f.a.g.a
import p.g.b.f.a.g.n
import p.g.b.f.a.g.r

internal class ReviewInfoListener<ResultT>(val listener: AppReviewManager.ReviewStateListener?) :
        a<ReviewInfo> {
    /**
     * Every early exit reports COMPLETED, so a listener never waits on a flow that did not start.
     */
    override fun a(task: r<ReviewInfo>) {

        val completedState = AppReviewManager.ReviewState.COMPLETED
        if (!task.e()) {
            Log.d("AppReviewManager", "Failed to get review info")
            listener?.onStateChanged(completedState)
            return
        }

        // With no current activity the request is dropped and APP_REVIEW_MARKED stays unset, so a
        // later satisfied trigger requests again.
        val activity = BaseApplication.currentActivity ?: run {
            listener?.onStateChanged(completedState)
            return
        }
        listener?.onStateChanged(AppReviewManager.ReviewState.REQUESTED)

        // Launches the review flow through the Play Core dialog activity
        val reviewManager = AppReviewManager.reviewManager
        val info = task.d() as ReviewInfo
        val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
        intent.putExtra("confirmation_intent", info.a())
        intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
        val source = n<Void>()
        intent.putExtra("result_receiver", p.g.b.f.a.e.b(reviewManager.b, source))
        activity.startActivity(intent)
        val taskActivity = source.a
        // ReviewCompletedListener stores APP_REVIEW_MARKED and reports COMPLETED through this
        // listener's listener.
        val completedListener = ReviewCompletedListener<Void>(this)
        val executor = p.g.b.f.a.g.e.a
        taskActivity.b.a(p.g.b.f.a.g.g(executor, completedListener))
        taskActivity.c()
    }
}
