/*
 * Socket message of type CHOOSE carrying the word list, an optional list of words with score
 * multipliers, the user id and the shuffle hint metadata. writeToParcel and the private Parcel
 * constructor must keep the same order: the string list, a presence marker with an optional size
 * and items, the user id, then HintMeta.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priredex.draw.network.ws.models.HintMeta

data class ChooseWordMessage(
        @SerializedName("words") val words: List<String>,
        @SerializedName("v2_words") val v2Words: List<WordWithScoreMultiplier>?,
        @SerializedName("uid") val userId: String,
        @SerializedName("ws_hint_meta") val shuffleHintMeta: HintMeta
) : SocketMessage(MessageType.CHOOSE) {
    private constructor(parcel: Parcel) : this(
            parcel.createStringArrayList()!!,
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<WordWithScoreMultiplier>(size).apply {
                    repeat(size) { add(WordWithScoreMultiplier.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readString()!!,
            HintMeta.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(words)
        // 0 marks a missing list, 1 is followed by its size and items
        v2Words.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                for (multiplier in it) {
                    multiplier.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(userId)
        shuffleHintMeta.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ChooseWordMessage> {
        /**
         * EMPTY uses an empty v2Words rather than null. Parcelling it therefore writes marker 1
         * and size 0, and it reads back as an empty list, not null.
         */
        val EMPTY = ChooseWordMessage(emptyList(), emptyList(), "", HintMeta.EMPTY)

        override fun createFromParcel(parcel: Parcel): ChooseWordMessage {
            return ChooseWordMessage(parcel)
        }

        override fun newArray(size: Int): Array<ChooseWordMessage?> {
            return arrayOfNulls(size)
        }
    }
}
