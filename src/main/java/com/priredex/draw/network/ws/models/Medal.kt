package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b

/**
 * Fields are written to and read from a Parcel in declaration order. Any added field must go in
 * the same slot in both places.
 */
data class Medal(
    @b("id")
    val id: String,

    @b("label")
    val label: String,

    @b("value")
    val value: Float,

    @b("quantity")
    val quantity: Float,

    @b("total_value")
    val totalValue: Float,

    @b("description")
    val description: String
) : Parcelable {
    /**
     * Reads must follow the exact order of writeToParcel. The non-null assertions throw if a
     * string slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeFloat(value)
        parcel.writeFloat(quantity)
        parcel.writeFloat(totalValue)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Medal> {
        override fun createFromParcel(parcel: Parcel): Medal {
            return Medal(parcel)
        }

        override fun newArray(size: Int): Array<Medal?> {
            return arrayOfNulls(size)
        }
    }


}
