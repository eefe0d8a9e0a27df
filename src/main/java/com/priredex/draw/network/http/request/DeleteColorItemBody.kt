/*
 * Body that lists the color ids to delete, under the JSON key color_ids.
 */
package com.priredex.draw.network.http.request

import com.google.gson.annotations.SerializedName

data class DeleteColorItemBody(
    @SerializedName("color_ids") val colorIds: ArrayList<Int> = ArrayList(),
) {
    companion object {
        val DEFAULT = DeleteColorItemBody(
            colorIds = ArrayList(),
        )
    }
}
