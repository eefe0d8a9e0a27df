/*
 * Pairs a word with a float score multiplier, mapped to the JSON keys word and score_multiplier.
 * The two are parceled as a string followed by a float.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WordWithScoreMultiplier(
    @SerializedName("word")
    val word: String,
    @SerializedName("score_multiplier")
    val scoreMultiplier: Float,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<WordWithScoreMultiplier> {
        /**
         * Read order must stay string then float to match writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): WordWithScoreMultiplier = WordWithScoreMultiplier(
            parcel.readString()!!,
            parcel.readFloat()
        )

        override fun newArray(size: Int): Array<WordWithScoreMultiplier?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeFloat(scoreMultiplier)
    }

    override fun describeContents(): Int = 0
}
