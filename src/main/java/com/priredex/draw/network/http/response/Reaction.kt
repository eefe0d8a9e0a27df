package com.priredex.draw.network.http.response

import p.g.f.b0.b

/**
 * A single reaction with its id and its url, both declared non-null.
 */
data class Reaction(@b("id") val reactionId: String,
                    @b("url") val url: String)
