package com.priredex.draw.network.http.response

import h.h.f.d0.b

/**
 * Both fields are required, with no defaults.
 */
data class PurchaseResponse(
    @b("purchase_token")
    val purchaseToken: String,
    @b("product_id")
    val productID:String
)
