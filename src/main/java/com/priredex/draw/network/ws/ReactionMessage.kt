/*
 * Carries a reaction: a code, an id, a point, a user id and a "value" string held as url, all
 * mapped from JSON by Gson. In the parcel, the point is written inline by its own writeToParcel,
 * between the id and the user id. The creator reads it back at that same spot through
 * Point.CREATOR.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.priredex.draw.network.ws.models.Point

import com.google.gson.annotations.SerializedName

class ReactionMessage(
    @SerializedName("reaction_code")
    val code: String,
    @SerializedName("reaction_id")
    val reactionId: Int,
    @SerializedName("point")
    val point: Point,
    @SerializedName("uid")
    val userId: String,
    @SerializedName("value")
    val url: String,
) : SocketMessage(MessageType.REACTION) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeInt(reactionId)
        point.writeToParcel(parcel, flags)
        parcel.writeString(userId)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = ReactionMessageCreator()
    }

    class ReactionMessageCreator : Parcelable.Creator<ReactionMessage> {
        override fun createFromParcel(parcel: Parcel): ReactionMessage {
            // The order here must match writeToParcel exactly. Any string read back as null makes
            // its !! throw.
            return ReactionMessage(
                code = parcel.readString()!!,
                reactionId = parcel.readInt(),
                point = Point.CREATOR.createFromParcel(parcel),
                userId = parcel.readString()!!,
                url = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ReactionMessage?> {
            return arrayOfNulls(size)
        }
    }
}
