/*
 * Adapts the Retrofit create-room call to a single onResult callback. Every outcome arrives as a
 * CreateRoomResponse whose networkState is SUCCESS or ERROR, and failures are also logged to
 * analytics with the request URL.
 */
package app.dashboard.create

import app.auth.AnalyticsEvents
import com.priredex.draw.network.http.exceptions.EmptyResponseException
import com.priredex.draw.network.http.response.ApiResponse
import com.priredex.draw.network.http.response.CreateRoomResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateRoomResponseCallback(private val onResult: (ApiResponse) -> Unit) : Callback<CreateRoomResponse> {

    override fun onResponse(call: Call<CreateRoomResponse>, response: Response<CreateRoomResponse>) {
        val body = response.body()
        // An HTTP error status and a successful status with an empty body are both reported as an
        // EmptyResponseException.
        if (!response.isSuccessful || body == null) {
            onResult(CreateRoomResponse().apply {
                networkState = ApiResponse.State.ERROR
                t = EmptyResponseException()
            })
            AnalyticsEvents.logApiFailure(call.request().url.toString(),
                response.raw().code.toString(), response.body()?.toString().orEmpty())

            return
        }

        onResult(body.apply { networkState = ApiResponse.State.SUCCESS })
    }

    override fun onFailure(call: Call<CreateRoomResponse>, throwable: Throwable) {
        val errorResponse = CreateRoomResponse().apply {
            networkState = ApiResponse.State.ERROR
            t = throwable
        }
        // A transport failure has no HTTP response, so a fixed code and an empty body are logged.
        AnalyticsEvents.logApiFailure(call.request().url.toString(), "no-code", "")
        onResult(errorResponse)

    }
}
