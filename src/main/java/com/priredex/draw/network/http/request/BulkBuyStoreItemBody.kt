/*
 * Body that sends several BuyStoreItemBody entries together as one buy_requests JSON array.
 */
package com.priredex.draw.network.http.request

import com.google.gson.annotations.SerializedName

data class BulkBuyStoreItemBody(
    @SerializedName("buy_requests") val buyRequests: ArrayList<BuyStoreItemBody> = ArrayList(),
) {
    companion object {
        /**
         * A single instance whose mutable list is shared by everyone who uses DEFAULT.
         */
        val DEFAULT = BulkBuyStoreItemBody(
            buyRequests = ArrayList(),
        )
    }
}
