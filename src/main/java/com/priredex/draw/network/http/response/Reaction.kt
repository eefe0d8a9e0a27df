/*
 * Pairs a reaction id with its URL from the JSON id and url keys.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

data class Reaction(@SerializedName("id") val reactionId: String,
                    @SerializedName("url") val url: String)
