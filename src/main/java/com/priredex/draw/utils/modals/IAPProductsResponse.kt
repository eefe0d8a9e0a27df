package com.priredex.draw.utils.modals

import com.google.gson.annotations.SerializedName as b

/**
 * Wraps the product list, which, unlike IAPProduct's fields, has no default.
 */
data class IAPProductsResponse(
    @b("products")
    val products: List<IAPProduct>
)
