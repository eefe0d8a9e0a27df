package com.priredex.draw.utils.modals

import h.h.f.d0.b

/**
 * Wraps the product list, which, unlike IAPProduct's fields, has no default.
 */
data class IAPProductsResponse(
    @b("products")
    val products: List<IAPProduct>
)
