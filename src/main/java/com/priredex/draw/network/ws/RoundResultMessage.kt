/*
 * Carries round results: a score for each string key, the word from JSON "word" and a multiplier.
 * The parcel holds the map size, then key and value pairs, then the word, then the multiplier.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RoundResultMessage(
    @SerializedName("score")
    val scores: Map<String, Int>,
    @SerializedName("word")
    val lastWord: String,
    @SerializedName("multiplier")
    val multiplier: Float
) : SocketMessage(MessageType.SCORE) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, {"a"=3, "b"=5} is written as 2, "a", 3, "b", 5. The creator relies on the
        // leading count to know how many pairs to read.
        parcel.writeInt(scores.size)
        scores.forEach {
            parcel.writeString(it.key)
            parcel.writeInt(it.value)
        }
        parcel.writeString(lastWord)
        parcel.writeFloat(multiplier)
    }

    companion object {
        @JvmField
        val CREATOR = RoundResultMessageCreator()
    }

    class RoundResultMessageCreator : Parcelable.Creator<RoundResultMessage> {
        override fun createFromParcel(parcel: Parcel): RoundResultMessage {
            val size = parcel.readInt()
            val scoreMap = mutableMapOf<String,Int>()
            repeat(size) {_ ->
                scoreMap[parcel.readString()!!] = parcel.readInt()
            }
            return RoundResultMessage(
                scores = scoreMap,
                lastWord = parcel.readString()!!,
                multiplier = parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<RoundResultMessage?> {
            return arrayOfNulls(size)
        }
    }
}
