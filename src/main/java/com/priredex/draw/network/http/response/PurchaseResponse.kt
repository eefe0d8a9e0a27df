package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName as b

/**
 * Both fields are required, with no defaults.
 */
data class PurchaseResponse(
    @b("purchase_token")
    val purchaseToken: String,
    @b("product_id")
    val productID:String
)
