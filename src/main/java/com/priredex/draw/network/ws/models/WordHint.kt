/*
 * Describes a word by its length and the positions of its spaces, as read from JSON.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WordHint(
        @SerializedName("length") val wordLength: Int,
        @SerializedName("space_separator") val spacePositions: List<Int>
) : Parcelable {
    companion object {
        /**
         * Uses length -1 with no space positions.
         */
        val EMPTY = WordHint(-1, listOf())
    }
}
