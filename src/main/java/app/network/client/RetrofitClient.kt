package app.network.client

import android.os.Handler
import android.os.Looper
import app.auth.SharedPrefsHelper
import app.network.callback.WordPackResponse
import app.dashboard.create.CreateRoomResponseCallback
import com.priredex.draw.network.http.request.CreateLobbyRequestBody
import com.priredex.draw.network.http.request.CreateRoomRequestBody
import com.priredex.draw.network.http.response.CreateRoomResponse
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The game server's HTTP API. Its address is the one setting SERVER_URL (the sockets use it too);
 * every request carries the user's ID token.
 */
object RetrofitClient {

    private const val DEFAULT_SERVER_URL = "https://ws.sketch-server.example/"

    /** The server's base URL, "http(s)://host:port/". */
    val serverUrl: String
        get() = SharedPrefsHelper.prefs.getString("SERVER_URL", null) ?: DEFAULT_SERVER_URL

    interface ApiService {
        @POST("v2/rooms")
        fun createRoom(@Body body: CreateRoomRequestBody): Call<CreateRoomResponse>

        @POST("v2/lobbies")
        fun createLobby(@Body body: CreateLobbyRequestBody): Call<ResponseBody>

        @POST("v2/rooms/{gameId}/join")
        fun joinRoom(@Path("gameId") roomId: String): Call<CreateRoomResponse>

        @GET("v2/rooms/active")
        fun getActiveGame(): Call<CreateRoomResponse>
    }

    interface WordPackService {
        @GET("v2/word-packs")
        fun getLanleTro(): Call<WordPackResponse>
    }

    /** The user's running game, if any. */
    class ActiveGameService(private val api: ApiService) {
        fun createRoom(onResult: (CreateRoomResponse) -> Unit) {
            api.getActiveGame().enqueue(CreateRoomResponseCallback { onResult(it as CreateRoomResponse) })
        }
    }

    private var retrofit: Retrofit? = null

    /** Built again when the server's address changes. */
    @Synchronized
    fun retrofit(): Retrofit {
        val current = retrofit
        if (current != null && current.baseUrl().toString() == serverUrl) return current
        val client = OkHttpClient.Builder()
            .addInterceptor(RequestInterceptor())
            .authenticator(TokenAuthenticator())
            .build()
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(client)
            // as Retrofit does on a device, where it finds the Android platform: replies reach
            // the callbacks on the main thread
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { retrofit = it }
    }

    val apiService: ApiService
        get() = retrofit().create(ApiService::class.java)

    val wordPackService: WordPackService
        get() = retrofit().create(WordPackService::class.java)

    fun getService(): ActiveGameService = ActiveGameService(apiService)
}
