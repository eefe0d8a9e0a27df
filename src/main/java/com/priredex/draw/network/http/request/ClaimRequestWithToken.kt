/*
 * Request body that holds one token string.
 */
package com.priredex.draw.network.http.request

data class ClaimRequestWithToken(
    val token: String
)
