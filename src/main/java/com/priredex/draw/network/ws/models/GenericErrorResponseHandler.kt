/*
 * Holds an optional error message, which is null when none is given.
 */
package com.priredex.draw.network.ws.models

data class GenericErrorResponseHandler(
    val error: String? = null
)
