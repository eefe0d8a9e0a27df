/*
 * Base response holding the server's "error" text, a Throwable and a network State that starts at
 * ERROR.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

open class ApiResponse(
    @SerializedName("error") val errorMessage: String? = null,
) {
    enum class State {
        ERROR,
        SUCCESS,
        INITIAL
    }

    var t: Throwable? = null
    var networkState: State = State.ERROR
}
