/*
 * ApiResponse with no fields of its own beyond error and network state.
 */
package com.priredex.draw.network.http.response

class EmptyApiResponse: ApiResponse()
