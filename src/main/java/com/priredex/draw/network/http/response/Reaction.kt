package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName as b

/**
 * A single reaction with its id and its url, both declared non-null.
 */
data class Reaction(@b("id") val reactionId: String,
                    @b("url") val url: String)
