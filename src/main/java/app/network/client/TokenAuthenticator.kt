/*
 * Lets OkHttp retry a rejected request with a newly fetched ID token.
 */
package app.network.client

import app.auth.AuthManager
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** On a 401, refreshes the ID token and repeats the request once. */
class TokenAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // A response that has a prior response is already a retry. Returning null stops OkHttp
        // from trying again.
        if (response.priorResponse != null) return null
        val token = AuthManager.refreshTokenBlocking()
        // An empty token means no refresh was possible, so the 401 reaches the caller unchanged.
        if (token.isEmpty()) return null
        return response.request.newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
    }
}
