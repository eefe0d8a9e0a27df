package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName as b

/**
 * The defaults mark a game as invalid with no meta unless values are supplied.
 */
class GameMetaResponse(
    @b("valid") val isValid: Boolean = false,
    @b("meta") val meta: Meta? = null
) : ApiResponse()
