/*
 * Wraps a single color Int read from the JSON key "color". The Parcelable code writes and reads
 * just that one Int. INVALID is a shared instance whose color is the default 0.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ColorCostModel(
    @SerializedName("color")
    val color: Int = 0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The one field is the whole parcel, so createFromParcel reads exactly one Int back.
        parcel.writeInt(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val INVALID = ColorCostModel()

        @JvmField
        val CREATOR = object : Parcelable.Creator<ColorCostModel> {
            override fun createFromParcel(parcel: Parcel): ColorCostModel {
                return ColorCostModel(
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<ColorCostModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
