/*
 * Holds a relationship value as a single string from a response.
 */
package com.priredex.draw.network.http.response

data class RelationshipResponse(
        val relationship: String,
)
