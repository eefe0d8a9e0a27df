/*
 * Describes a store product for display and purchase. Gson fills the listing fields by their JSON
 * names, while the billing Purchase and SkuDetails objects, the acknowledged flag and the display
 * fields are set in code. Every field has a default, so an instance can be built with no
 * arguments.
 */
package com.priredex.draw.network.ws.models

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import com.google.gson.annotations.SerializedName

data class InAppProductsModel(
   @SerializedName("description")
    val description: String = "",
   @SerializedName("price")
    val price: String = "",
   @SerializedName("price_amount_micros")
    val priceAmountMicros: Long = 0L,
   @SerializedName("price_currency_code")
val priceCurrencyCode: String = "",
    @SerializedName("productId")
    val productId: String = "",
    @SerializedName("skuDetailsToken")
    val skuDetailsToken: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("type")
    val type: String = "",
    val purchase: Purchase? = null,
    val skuDetails: SkuDetails? = null,
    val acknowledged: Boolean = false,
    var iconUrl: String = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/IAPProductListImages%2FMask%20Group%20351.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    var gems: String = "",
    var discount: Long = 0L,
    var bestSelling: Boolean = false
)
