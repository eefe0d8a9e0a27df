/*
 * Declares the Retrofit interfaces for the gallery and for doodle submission. It builds them on
 * demand from RetrofitClient's current Retrofit.
 */
package app.network.callback

import app.network.client.RetrofitClient
import com.priredex.draw.network.http.response.ApiResponse
import com.priredex.draw.network.http.response.GalleryResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * The doodle part of the server's API: the showcase gallery, a game's drawings and submission.
 */
class DefaultHttpResponse {

    interface GalleryApi {
        @GET("v2/gallery")
        fun getGallery(): Call<GalleryResponse>

        @GET("v2/games/{gameId}/doodles")
        fun getGameDoodles(@Path("gameId") gameId: String): Call<GalleryResponse>
    }

    interface DoodleApi {
        /**
         * A multipart body: the title is required, description and tags may be null, and the image
         * goes as its own file part.
         */
        @Multipart
        @POST("v2/doodles")
        fun submitDoodle(
            @Part("title") title: RequestBody,
            @Part("description") description: RequestBody?,
            @Part("tags") tags: RequestBody?,
            @Part file: MultipartBody.Part
        ): Call<ApiResponse>
    }

    /**
     * This is a getter, not a stored field. Each read creates a new proxy from retrofit(), so a
     * changed server address takes effect on the next call.
     */
    val api: GalleryApi
        get() = RetrofitClient.retrofit().create(GalleryApi::class.java)

    val client: DoodleApi
        get() = RetrofitClient.retrofit().create(DoodleApi::class.java)

    fun apiClient(): DefaultHttpResponse = this
}
