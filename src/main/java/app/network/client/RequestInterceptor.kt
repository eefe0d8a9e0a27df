package app.network.client

import app.auth.AuthManager
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the signed-in user's Firebase ID token, so that the server knows who calls. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = AuthManager.getStoredToken().ifEmpty { AuthManager.refreshTokenBlocking() }
        val request = chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(request)
    }
}
