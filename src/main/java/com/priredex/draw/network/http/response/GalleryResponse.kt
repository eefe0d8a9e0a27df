/*
 * Wraps the parsed drawings list in an ApiResponse subtype.
 */
package com.priredex.draw.network.http.response

data class GalleryResponse(
    val drawings: List<DoodleImage>
) : ApiResponse()
