/*
 * Turns a Retrofit create-room call into a single ApiResponse callback. A successful response with
 * a body is marked SUCCESS and passed on. Anything else becomes an EmptyApiResponse marked ERROR
 * that carries an EmptyResponseException, and a network failure carries the thrown exception
 * instead. Both failure paths notify the callback first and then log the URL, a code and the error
 * to analytics.
 */
package ui.multiplayer.join

import app.auth.AnalyticsEvents
import com.priredex.draw.network.http.exceptions.EmptyResponseException
import com.priredex.draw.network.http.response.ApiResponse
import com.priredex.draw.network.http.response.CreateRoomResponse
import com.priredex.draw.network.http.response.EmptyApiResponse
import com.priredex.draw.network.http.response.ErrorBody
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import com.google.gson.Gson

class CreateRoomCallback(private val callback: (ApiResponse) -> Unit) :
    Callback<CreateRoomResponse> {
    override fun onResponse(
        call: Call<CreateRoomResponse>,
        response: Response<CreateRoomResponse>
    ) {

        if (response.isSuccessful) {
            // A successful response with a null body falls through to the error path below.
            response.body()?.let {
                it.networkState = ApiResponse.State.SUCCESS
                callback(it)
                return
            }
        }

        // The error body is parsed as ErrorBody. If parsing throws, the result is null and the
        // fixed fallback message is used.
        val body = runCatching {
            Gson().fromJson(response.errorBody()?.string().orEmpty(), ErrorBody::class.java)
        }.getOrNull()
        val responseError = EmptyApiResponse()
        responseError.networkState = ApiResponse.State.ERROR
        responseError.t = EmptyResponseException(body?.error ?: "Failed to join game. Try again")
        callback(responseError)

        AnalyticsEvents.logApiFailure(response.raw().request.url.toString(), "${response.code()}", "${response.errorBody()}")
    }

    override fun onFailure(call: Call<CreateRoomResponse>, t: Throwable) {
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
