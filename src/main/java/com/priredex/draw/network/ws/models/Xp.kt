/*
 * A Parcelable list of medals read from JSON and written to a Parcel as a typed list.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The experience part of a player's results: the medals earned in the game.
 */
data class Xp(
    @SerializedName("medals")
    val medals: List<Medal> = emptyList()
) : Parcelable {

    /**
     * Reads back the typed list written by writeToParcel. The !! throws if that list is null.
     */
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(Medal.CREATOR)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(medals)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Xp> {
        /**
         * A shared instance with no medals.
         */
        val EMPTY = Xp()

        override fun createFromParcel(parcel: Parcel): Xp = Xp(parcel)

        override fun newArray(size: Int): Array<Xp?> = arrayOfNulls(size)
    }
}
