/*
 * Pairs a valid flag with optional Meta, defaulting to false and null.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

class GameMetaResponse(
    @SerializedName("valid") val isValid: Boolean = false,
    @SerializedName("meta") val meta: Meta? = null
) : ApiResponse()
