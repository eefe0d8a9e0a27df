/*
 * Holds a purchase's token and product id, read from purchase_token and product_id.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

data class PurchaseResponse(
    @SerializedName("purchase_token")
    val purchaseToken: String,
    @SerializedName("product_id")
    val productID:String
)
