package com.priredex.draw.network.ws.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName as b

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

@Parcelize
class ColorPalettesModels() : ArrayList<ColorPalettesModels.Color>(), Parcelable {

    @Parcelize
    data class Color(
        @b("color_id") val colorId: Int = 0,
        @b("hex") val hex: String = "",
        @b("is_default") val isDefault: Boolean = false,
        val isSelected: Boolean = false
    ) : Parcelable {
        companion object {
            /**
             * Equal to Color(), since it repeats the constructor defaults.
             */
            val DEFAULT = Color(
                0,
                "",
                false,
                false
            )
        }
    }

    companion object {
        /**
         * One shared ArrayList instance, so anything added to DEFAULT is seen wherever DEFAULT is
         * read.
         */
        val DEFAULT = ColorPalettesModels()
    }
}
