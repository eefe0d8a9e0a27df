/*
 * Wraps the product list that Gson reads from a JSON object's "products" key.
 */
package com.priredex.draw.utils.modals

import com.google.gson.annotations.SerializedName

data class IAPProductsResponse(
    @SerializedName("products")
    val products: List<IAPProduct>
)
