/*
 * Holds the message Gson reads from a JSON body's error key.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

data class ErrorBody(@SerializedName("error") val error: String)
