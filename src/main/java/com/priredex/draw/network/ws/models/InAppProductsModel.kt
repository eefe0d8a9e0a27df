package com.priredex.draw.network.ws.models

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import com.google.gson.annotations.SerializedName as b

/**
 * priceAmountMicros holds millionths of the currency unit, so 1990000 means 1.99. The var fields
 * are part of equals and hashCode, so changing one alters both.
 */
data class InAppProductsModel(
   @b("description")
    val description: String = "",
   @b("price")
    val price: String = "",
   @b("price_amount_micros")
    val priceAmountMicros: Long = 0L,
   @b("price_currency_code")
val priceCurrencyCode: String = "",
    @b("productId")
    val productId: String = "",
    @b("skuDetailsToken")
    val skuDetailsToken: String = "",
    @b("title")
    var title: String = "",
    @b("type")
    val type: String = "",
    val purchase: Purchase? = null,
    val skuDetails: SkuDetails? = null,
    val acknowledged: Boolean = false,
    var iconUrl: String = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/IAPProductListImages%2FMask%20Group%20351.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    var gems: String = "",
    var discount: Long = 0L,
    var bestSelling: Boolean = false
)
