package com.priredex.draw.network.ws.models

import com.android.billingclient.api.Purchase

import com.google.gson.annotations.SerializedName as b

/**
 * purchase has no default, so every instance needs a Purchase; the other fields fall back to
 * false, empty or zero.
 */
data class InAppPurchaseModel(
    @b("acknowledged")
    val acknowledged: Boolean = false,
    @b("orderId")
    val orderId: String = "",
    @b("packageName")
    val packageName: String = "",
    @b("productId")
    val productId: String = "",
    @b("purchaseState")
    val purchaseState: Int = 0,
    @b("purchaseTime")
    val purchaseTime: Long = 0L,
    @b("purchaseToken")
    val purchaseToken: String = "",
    @b("quantity")
    val quantity: Int = 0,
    val purchase: Purchase
)
