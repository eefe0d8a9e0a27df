/*
 * Holds one medal as received in JSON, with Gson mapping each key such as total_value onto a
 * property, and lets it pass between Android components as a Parcelable. The parcel constructor
 * reads the fields back in exactly the order writeToParcel writes them: two strings, three floats,
 * then the description string.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Medal(
    @SerializedName("id")
    val id: String,

    @SerializedName("label")
    val label: String,

    @SerializedName("value")
    val value: Float,

    @SerializedName("quantity")
    val quantity: Float,

    @SerializedName("total_value")
    val totalValue: Float,

    @SerializedName("description")
    val description: String
) : Parcelable {
    /**
     * Rebuilds a medal from a parcel; each !! throws if a string slot was written as null, which
     * the non-null properties keep from happening.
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
