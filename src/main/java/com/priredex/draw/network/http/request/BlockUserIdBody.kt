/*
 * Body carrying the id of the user to block, under the JSON key block_user_id.
 */
package com.priredex.draw.network.http.request

import com.google.gson.annotations.SerializedName

data class BlockUserIdBody(
    @SerializedName("block_user_id")
    val blockUserId: String
)
