/*
 * Carries a friend request body whose Gson keys are friend_id and accept_request_if_exists.
 */
package com.priredex.draw.network.http.request

import com.google.gson.annotations.SerializedName

data class SendFriendRequestBody(
    @SerializedName("friend_id")
    val friendId: String,
    @SerializedName("accept_request_if_exists")
    val acceptReqIfExists: Boolean,
)
