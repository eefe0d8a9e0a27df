/*
 * Carries one in-app purchase: Gson annotations map its scalar fields to JSON keys, and the
 * billing-library Purchase they describe travels alongside.
 */
package com.priredex.draw.network.ws.models

import com.android.billingclient.api.Purchase

import com.google.gson.annotations.SerializedName

/**
 * Every field but purchase has a default, so purchase must always be passed.
 */
data class InAppPurchaseModel(
    @SerializedName("acknowledged")
    val acknowledged: Boolean = false,
    @SerializedName("orderId")
    val orderId: String = "",
    @SerializedName("packageName")
    val packageName: String = "",
    @SerializedName("productId")
    val productId: String = "",
    @SerializedName("purchaseState")
    val purchaseState: Int = 0,
    @SerializedName("purchaseTime")
    val purchaseTime: Long = 0L,
    @SerializedName("purchaseToken")
    val purchaseToken: String = "",
    @SerializedName("quantity")
    val quantity: Int = 0,
    val purchase: Purchase
)
