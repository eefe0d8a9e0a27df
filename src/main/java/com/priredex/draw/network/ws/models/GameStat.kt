/*
 * Describes one labelled end-of-game statistic, decoded by Gson and moved between components as a
 * Parcelable; the JSON key "label" fills title.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GameStat (
    @SerializedName(value = "id")
    val id : String,
    @SerializedName(value = "value")
    val value : String,
    @SerializedName(value = "description")
    val description : String,
    @SerializedName(value = "label")
    val title : String
) : Parcelable {

    /**
     * These strings match the JSON keys under which GameStats stores its two stats.
     */
    object ID {
        val FASTEST_GUESSER = "fastest_guesser"
        val BEST_DRAWER = "b_drawer"
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<GameStat> = object : Parcelable.Creator<GameStat> {
            override fun createFromParcel(parcel: Parcel): GameStat {
                // Fields come back in writeToParcel's order; a null string read here fails through
                // !!.
                return GameStat (
                    id = parcel.readString()!!,
                    value = parcel.readString()!!,
                    description = parcel.readString()!!,
                    title = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GameStat?> = arrayOfNulls(size)
        }

        /**
         * Placeholder whose every field is the literal "empty".
         */
        val EMPTY = GameStat(
            id = "empty",
            value = "empty",
            description = "empty",
            title = "empty"
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Qualified with this@GameStat because inside parcel.run the receiver is the Parcel.
            writeString(this@GameStat.id)
            writeString(this@GameStat.value)
            writeString(this@GameStat.description)
            writeString(this@GameStat.title)
        }
    }
}
