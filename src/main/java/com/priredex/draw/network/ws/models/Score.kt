/*
 * Pairs a participant with a mutable point total. Parceling nests the participant's own layout
 * first and then appends the score int, so reading must call Participant.CREATOR before readInt.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Score(
    @SerializedName("player")
    val participant: Participant,
    @SerializedName("score")
    var score: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        Participant.CREATOR.createFromParcel(parcel),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        participant.writeToParcel(parcel, 0)
        parcel.writeInt(score)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Score> = object : Parcelable.Creator<Score> {
            override fun createFromParcel(parcel: Parcel): Score {
                return Score(parcel)
            }

            override fun newArray(size: Int): Array<Score?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds count dummy participants and gives each a random score: Math.random() in [0, 1)
         * times 4901 truncates to 0..4900, and adding 100 gives 100..5000; for example 0.5 gives
         * 2450 + 100 = 2550.
         */
        fun getDummyScoreList(count: Int): List<Score>{
            val players = Participant.getDummyPlayers(count)
            val list = mutableListOf<Score>()

            for (i in 0 until count){
                list.add(
                    Score(
                        players[i],
                        ((Math.random() * 4901).toInt() + 100)
                    )
                )
            }
            return list
        }
    }

}
