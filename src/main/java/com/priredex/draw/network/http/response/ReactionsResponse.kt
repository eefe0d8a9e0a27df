/*
 * Wraps a list of Reaction items in an ApiResponse subtype.
 */
package com.priredex.draw.network.http.response

data class ReactionsResponse(val reactions: List<Reaction>) : ApiResponse()
