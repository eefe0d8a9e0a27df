package com.priredex.draw.network.http.response

import p.g.f.b0.b

/**
 * The error text is declared non-null, so callers read it without a null check.
 */
data class ErrorBody(@b("error") val error: String)
