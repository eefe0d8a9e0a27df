package com.priredex.draw.network.http.response

import p.g.f.b0.b

/**
 * Holds the token returned after sign-in, declared non-null.
 */
data class SignInApiResponse(@b("token") val authToken: String) : ApiResponse()
