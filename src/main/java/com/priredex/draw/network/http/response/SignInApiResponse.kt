package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName as b

/**
 * Holds the token returned after sign-in, declared non-null.
 */
data class SignInApiResponse(@b("token") val authToken: String) : ApiResponse()
