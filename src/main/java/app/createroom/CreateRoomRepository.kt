package app.createroom

import android.os.Bundle
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.network.callback.DefaultErrorResponse
import app.network.client.RetrofitClient
import app.ui.base.ServiceLocator
import com.priredex.draw.network.http.exceptions.EmptyResponseException
import com.priredex.draw.network.http.request.CreateLobbyRequestBody
import com.priredex.draw.network.http.request.CreateRoomRequestBody
import com.priredex.draw.network.http.response.ApiResponse
import com.priredex.draw.network.http.response.CreateGameResponse
import com.priredex.draw.network.http.response.CreateRoomResponse
import com.priredex.draw.network.http.response.EmptyApiResponse
import okhttp3.ResponseBody
import org.koin.core.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps the room and lobby endpoints. Every outcome reaches the caller's onResponse with
 * networkState set to SUCCESS or ERROR.
 */
open class CreateRoomRepository : ServiceLocator() {
    val apiService: DefaultErrorResponse by inject()

    fun createLobby(gameId: String, onResponse: (response: ApiResponse) -> Unit) {

        RetrofitClient.apiService.createLobby(CreateLobbyRequestBody(gameId)).enqueue(
            object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // A 2xx response with a null body counts as failure, so SUCCESS always means a
                    // body arrived.
                    if (response.isSuccessful && response.body() != null) {
                        val res = EmptyApiResponse().apply {
                            networkState = ApiResponse.State.SUCCESS
                        }
                        onResponse(res)
                    } else {
                        val res = EmptyApiResponse().apply {
                            networkState = ApiResponse.State.ERROR
                            t = EmptyResponseException("Failed to create lobby")
                        }
                        // The caller is notified before the failure is logged for analytics.
                        onResponse(res)
                        AnalyticsEvents.logApiFailure(
                            response.raw().request.url.toString(),
                            response.raw().code.toString(),
                            response.errorBody().toString()
                        )
                    }
                }

                // Transport failure with no HTTP response: t carries the thrown Throwable and the
                // code is logged as "no-code".
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.printStackTrace()
                    val res = CreateGameResponse().apply {
                        networkState = ApiResponse.State.ERROR
                        this.t = t
                    }
                    onResponse(res)
                    AnalyticsEvents.logApiFailure(
                        call.request().url.toString(),
                        "no-code",
                        t.toString()
                    )
                }

            }
        )
    }

    fun createRoom(
        gameMode: String,
        onResponse: (response: ApiResponse) -> Unit
    ) {

        val config = CreateRoomRequestBody(
            gameMode = gameMode,
        )



        RetrofitClient.apiService.createRoom(config).enqueue(
            object : Callback<CreateRoomResponse> {

                override fun onResponse(
                    call: Call<CreateRoomResponse>,
                    response: Response<CreateRoomResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        // The server's own response object is passed on, so callers can cast a
                        // SUCCESS result to CreateRoomResponse to read gameId.
                        val res = response.body()!!.apply {
                            networkState = ApiResponse.State.SUCCESS
                        }
                        val gameId = res.gameId


                        val bundle = Bundle().apply {
                            putString("user_id", AuthManager.getUserId())
                            putString("room_id", gameId)
                        }
                        // The success event is logged before onResponse runs. It is tagged with
                        // the current user id and the new game id as room_id.
                        AnalyticsEvents.analytics.logEvent("create_room_success", bundle)

                        onResponse(res)
                    } else {
                        // HTTP error results are EmptyApiResponse, not CreateRoomResponse. Only
                        // SUCCESS results carry the room data.
                        val res = EmptyApiResponse().apply {
                            networkState = ApiResponse.State.ERROR
                            t = EmptyResponseException("Failed to create new room")
                        }
                        onResponse(res)
                        AnalyticsEvents.logCreateRoomFailure(
                            response.raw().code.toString(),
                            response.errorBody().toString()
                        )
                    }
                }

                // Transport failure: t is the thrown Throwable and the code is logged as
                // "no-code".
                override fun onFailure(call: Call<CreateRoomResponse>, t: Throwable) {
                    t.printStackTrace()
                    val res = CreateGameResponse().apply {
                        networkState = ApiResponse.State.ERROR
                        this.t = t
                    }
                    onResponse(res)
                    AnalyticsEvents.logCreateRoomFailure(
                        "no-code",
                        t.toString()
                    )
                }
            }
        )
    }
}
