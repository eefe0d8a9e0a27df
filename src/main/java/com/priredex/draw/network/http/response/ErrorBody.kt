package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName as b

/**
 * The error text is declared non-null, so callers read it without a null check.
 */
data class ErrorBody(@b("error") val error: String)
