/*
 * Body carrying one friend id under the JSON key friend_id.
 */
package com.priredex.draw.network.http.request

import com.google.gson.annotations.SerializedName

data class FriendIdBody(
    @SerializedName("friend_id")
    val friendId: String
)
