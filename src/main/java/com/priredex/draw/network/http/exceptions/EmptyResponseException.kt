/*
 * Exception for a response with no content; its message defaults to "Empty Response".
 */
package com.priredex.draw.network.http.exceptions

class EmptyResponseException(val msg: String = "Empty Response") : Exception(msg)
