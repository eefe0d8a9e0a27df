package com.priredex.draw.network.http.request

import com.google.gson.annotations.SerializedName as b

/**
 * acceptReqIfExists has no default, so every caller must set it explicitly.
 */
data class SendFriendRequestBody(
    @b("friend_id")
    val friendId: String,
    @b("accept_request_if_exists")
    val acceptReqIfExists: Boolean,
)
