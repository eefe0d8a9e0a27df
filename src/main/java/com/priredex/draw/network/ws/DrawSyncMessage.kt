/*
 * Carries a drawing-round sync payload: seconds left, the word, a user id and hint metadata. Gson
 * maps its fields to JSON field names, and a hand-written Parcelable form handles Android parcels.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, and the nested
 * HintMeta is written and read inline by its own parcel code. Equality and hashing cover all four
 * fields.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priredex.draw.network.ws.models.HintMeta

class DrawSyncMessage(
    @SerializedName("time_left") val timeLeftInSeconds: Int,
    @SerializedName("word") val subjectToDraw: String,
    @SerializedName("uid") val userId: String,
    @SerializedName("dh_hint_meta") val drawingHintMeta: HintMeta
) : SocketMessage(MessageType.DRAW_SYNC) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawSyncMessage> = object : Parcelable.Creator<DrawSyncMessage> {
            override fun createFromParcel(source: Parcel): DrawSyncMessage? {
                // Reads in the order writeToParcel wrote them: an int, two strings, then HintMeta.
                // A null string in the parcel makes the !! throw NullPointerException.
                val drawSyncMessage = DrawSyncMessage(
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    HintMeta.CREATOR.createFromParcel(source)
                )
                return drawSyncMessage
            }

            override fun newArray(n: Int): Array<DrawSyncMessage?> = arrayOfNulls(n)
        }

        /**
         * Shared placeholder instance with zero seconds, empty strings and HintMeta.EMPTY.
         */
        val EMPTY = DrawSyncMessage(0, "", "", HintMeta.EMPTY)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawSyncMessage) return false

        if (timeLeftInSeconds != other.timeLeftInSeconds) return false
        if (subjectToDraw != other.subjectToDraw) return false
        if (userId != other.userId) return false
        if (drawingHintMeta != other.drawingHintMeta) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with the usual 31 multiplier, so two messages that are equal under
        // equals produce the same hash.
        var result = timeLeftInSeconds
        result = 31 * result + subjectToDraw.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + drawingHintMeta.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrawSyncMessage(timeLeftInSeconds=$timeLeftInSeconds, subjectToDraw=$subjectToDraw, userId=$userId, drawingHintMeta=$drawingHintMeta)"
    }



    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(timeLeftInSeconds)
        writeString(subjectToDraw)
        writeString(userId)
        drawingHintMeta.writeToParcel(dest, flags)
    }
}
