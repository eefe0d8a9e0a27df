/*
 * Body carrying hex color strings, in list order, under the JSON key hex_colors.
 */
package com.priredex.draw.network.http.request

import com.google.gson.annotations.SerializedName

data class ReorderColorItemBody(
    @SerializedName("hex_colors") val hexColors: List<String> = emptyList(),
) {
    companion object {
        val DEFAULT = ReorderColorItemBody(
            hexColors = emptyList(),
        )
    }
}
