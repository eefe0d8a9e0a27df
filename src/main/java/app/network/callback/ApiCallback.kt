package app.network.callback

import com.priredex.draw.network.http.exceptions.EmptyResponseException
import com.priredex.draw.network.http.response.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the body of a 2xx response to onResult with networkState SUCCESS; anything else, a
 * failed call or an empty body, as the failed response with networkState ERROR and t set.
 */
open class ResponseCallback<T : ApiResponse>(
    private val onResult: (T) -> Unit,
    private val failed: () -> T
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            onResult(body.apply { networkState = ApiResponse.State.SUCCESS })
        } else {
            onFailure(call, EmptyResponseException("Request failed with code ${response.code()}"))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        onResult(failed().apply {
            networkState = ApiResponse.State.ERROR
            this.t = t
        })
    }
}

class ApiCallback(onResult: (ApiResponse) -> Unit) : ResponseCallback<ApiResponse>(onResult, { ApiResponse() })
