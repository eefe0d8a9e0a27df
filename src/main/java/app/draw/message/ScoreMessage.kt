/*
 * Sends a map from user id to score, plus the word just played, under the SCORE type. As a plain
 * class rather than a data class, instances compare by reference.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

class ScoreMessage(
    @SerializedName("score")
    val scores: Map<String, Int>,
    @SerializedName("word")
    val lastWord: String
) : BaseMessage(MessageType.SCORE) {
    /**
     * The layout is the entry count, then each id and score pair, then the word. For example,
     * {"a"=3, "b"=5} with "cat" is written as 2, "a", 3, "b", 5, "cat".
     */
    override fun writeToParcel(parcel: Parcel, i: Int) = with(parcel) {
        writeInt(scores.size)
        scores.forEach { (id, score) ->
            writeString(id)
            writeInt(score)
        }
        writeString(lastWord)
    }

    companion object CREATOR : Parcelable.Creator<ScoreMessage> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The count says how many pairs to read before the word. Since the map argument is
            // evaluated first, the word is read only after all pairs. A count of 0 gives an empty
            // map, and a LinkedHashMap keeps entries in write order.
            val count = readInt()
            ScoreMessage(
                LinkedHashMap<String, Int>(count)
                    .apply { repeat(count) { this[readString()!!] = readInt() } },
                readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ScoreMessage>(size)
    }
}
