/*
 * Finishes a doodle upload once the API answers. It first clears the loading state, then on
 * success logs a submission event with the user id, and otherwise posts the error text or a
 * fallback message to connectionStatus. The outcome state is posted last in every case, so
 * observers of submissionState see both success and failure.
 */
package app.doodle.submit

import android.os.Bundle
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import com.priredex.draw.network.http.response.ApiResponse

class DoodleSubmitCallback(private val viewModel: DoodleViewModel) :
    ((ApiResponse) -> Unit) {
    override fun invoke(response: ApiResponse) {
        viewModel.resetLoading()
        if (response.networkState == ApiResponse.State.SUCCESS) {
            AnalyticsEvents.analytics.logEvent(
                "doodle_submission",
                Bundle().apply {
                    putString(
                        "user_id",
                        AuthManager.getUserId()
                    )
                }
            )
        } else {
            viewModel.connectionStatus.postValue(
                response.t?.message
                    ?: "Failed to submit your doodle.Please try again"
            )
        }
        viewModel.submissionState.postValue(response.networkState)
    }
}
