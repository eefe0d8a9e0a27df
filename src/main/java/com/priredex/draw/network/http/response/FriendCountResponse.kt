/*
 * Holds a single friend count read from the count key.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

data class FriendCountResponse(
    @SerializedName("count")
    val count: Int
)
