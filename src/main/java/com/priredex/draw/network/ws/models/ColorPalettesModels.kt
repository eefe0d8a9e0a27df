/*
 * Holds a color palette read from JSON by Gson: a list of colors, each with an id, a hex string, a
 * default flag and a selection flag, all parcelable for passing between Android components.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

@Parcelize
class ColorPalettesModels() : ArrayList<ColorPalettesModels.Color>(), Parcelable {

    @Parcelize
    data class Color(
        @SerializedName("color_id") val colorId: Int = 0,
        @SerializedName("hex") val hex: String = "",
        @SerializedName("is_default") val isDefault: Boolean = false,
        val isSelected: Boolean = false
    ) : Parcelable {
        companion object {
            val DEFAULT = Color(
                0,
                "",
                false,
                false
            )
        }
    }

    companion object {
        val DEFAULT = ColorPalettesModels()
    }
}
