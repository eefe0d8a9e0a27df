package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName as b

/**
 * Unlike the other responses, this does not extend ApiResponse, and count is required.
 */
data class FriendCountResponse(
    @b("count")
    val count: Int
)
