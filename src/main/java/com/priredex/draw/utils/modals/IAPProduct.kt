/*
 * Describes one in-app purchase product, with gems and discount kept as strings and discount
 * starting at "0".
 */
package com.priredex.draw.utils.modals

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, which
 * Gson can use so absent JSON keys keep these defaults.
 */
data class IAPProduct(
    val productID: String = "",
    val productType: String = "",
    val iconUrl: String = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/IAPProductListImages%2FMask%20Group%20351.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    val title: String = "",
    val gems: String = "",
    val discount: String = "0",
    val bestSelling: Boolean = false
)
