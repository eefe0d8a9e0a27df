package ui.multiplayer.join

import app.auth.AnalyticsEvents
import com.priredex.draw.network.http.exceptions.EmptyResponseException
import com.priredex.draw.network.http.response.ApiResponse
import com.priredex.draw.network.http.response.CreateRoomResponse
import com.priredex.draw.network.http.response.EmptyApiResponse
import com.priredex.draw.network.http.response.ErrorBody
import retrofit2.Response as a0_2
import retrofit2.Call as d
import retrofit2.Callback as f
import com.google.gson.Gson as j

/**
 * Turns every outcome into one ApiResponse with networkState set, so callers branch on that field
 * alone.
 */
class CreateRoomCallback(private val callback: (ApiResponse) -> Unit) :
    f<CreateRoomResponse> {
    override fun onResponse(
        call: d<CreateRoomResponse>,
        response: a0_2<CreateRoomResponse>
    ) {

        // Only a successful response with a non-null body counts as success; anything else falls
        // through to the error path.
        if (response.isSuccessful) {
            response.body()?.let {
                it.networkState = ApiResponse.State.SUCCESS
                callback(it)
                return
            }
        }

        val body = runCatching {
            j().fromJson(response.errorBody()?.string().orEmpty(), ErrorBody::class.java)
        }.getOrNull()
        val responseError = EmptyApiResponse()
        responseError.networkState = ApiResponse.State.ERROR
        // Uses a fixed text when the error body is missing or has no error.
        responseError.t = EmptyResponseException(body?.error ?: "Failed to join game. Try again")
        callback(responseError)

        // Logged only after the callback has run.
        AnalyticsEvents.logApiFailure(response.raw().request.url.toString(), "${response.code()}", "${response.errorBody()}")
    }

    /**
     * A thrown failure reaches the callback as ERROR, with t set to the throwable.
     */
    override fun onFailure(call: d<CreateRoomResponse>, t: Throwable) {
        t.printStackTrace()
        val response = EmptyApiResponse()
        response.networkState = ApiResponse.State.ERROR
        response.t = t
        callback(response)

        AnalyticsEvents.logApiFailure(
            call.request().url.toString(),
            "no-code",
            "${t}"
        )
    }
}
