/*
 * Exposes the JSON token value as authToken in an ApiResponse subtype.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

data class SignInApiResponse(@SerializedName("token") val authToken: String) : ApiResponse()
