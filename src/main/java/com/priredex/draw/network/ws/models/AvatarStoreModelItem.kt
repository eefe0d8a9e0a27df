/*
 * Holds one avatar store accessory, as read from JSON through Gson's SerializedName keys, and
 * moves it between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * have to agree on field order and encoding, because a Parcel holds no field names. isApplied and
 * isSelected have no SerializedName, so Gson matches them by their Kotlin names. isSelected is the
 * only mutable field.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AvatarStoreModelItem(
    @SerializedName("accessory_type")
    val accessoryType: String = "",
    @SerializedName("avatar_accessory_id")
    val avatarAccessoryId: Int = 0,
    @SerializedName("code")
    val code: String = "",
    @SerializedName("cost")
    val cost: Int = -1,
    @SerializedName("cost_without_xp")
    val costWithoutXp: Int = 0,
    @SerializedName("is_default")
    val isDefault: Boolean = false,
    @SerializedName("quantity_owned")
    val quantityOwned: Int = 0,
    @SerializedName("svg_url")
    val svgUrl: String = "",
    @SerializedName("xp_required")
    val xpRequired: Int = 0,
    @SerializedName("position_x")
    val positionX: Float = 0f,
    @SerializedName("position_y")
    val positionY: Float = 0f,
    @SerializedName("width")
    val width: Float = 0f,
    val isApplied: Boolean = false,
    var isSelected: Boolean = false,
) : Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order. Adding, removing or reordering a field here without the same change there shifts
     * every later value. Booleans go out as 1 or 0 ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessoryType)
        parcel.writeInt(avatarAccessoryId)
        parcel.writeString(code)
        parcel.writeInt(cost)
        parcel.writeInt(costWithoutXp)
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeInt(quantityOwned)
        parcel.writeString(svgUrl)
        parcel.writeInt(xpRequired)
        parcel.writeFloat(positionX)
        parcel.writeFloat(positionY)
        parcel.writeFloat(width)
        parcel.writeInt(if (isApplied) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Shared instance built entirely from the defaults. Its cost of -1 differs from the 0 that
         * the other Int fields default to.
         */
        val INVALID = AvatarStoreModelItem()

        @JvmField
        val CREATOR = object : Parcelable.Creator<AvatarStoreModelItem> {
            override fun createFromParcel(parcel: Parcel): AvatarStoreModelItem {
                // The arguments are positional, so they follow constructor order. Each
                // readString()!! throws if the Parcel holds a null string. writeToParcel only ever
                // writes non-null Strings, so parcels it produced read back without error.
                return AvatarStoreModelItem(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<AvatarStoreModelItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
