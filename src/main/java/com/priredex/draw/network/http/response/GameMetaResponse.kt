package com.priredex.draw.network.http.response

import p.g.f.b0.b

/**
 * The defaults mark a game as invalid with no meta unless values are supplied.
 */
class GameMetaResponse(
    @b("valid") val isValid: Boolean = false,
    @b("meta") val meta: Meta? = null
) : ApiResponse()
