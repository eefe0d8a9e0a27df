/*
 * Wraps one text field, taken from the JSON key "game_message", as a socket message of type
 * IS_GUESS_CLOSE that can be written to and rebuilt from a Parcel.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IsGuessCloseMessage(
    @SerializedName("game_message")
    val message: String,
) : SocketMessage(MessageType.IS_GUESS_CLOSE) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsGuessCloseMessage> = object : Parcelable.Creator<IsGuessCloseMessage> {
            // The non-null assertion throws if the parcel holds a null string at this position,
            // since message is declared non-null.
            override fun createFromParcel(parcel: Parcel): IsGuessCloseMessage = IsGuessCloseMessage(
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<IsGuessCloseMessage?> = arrayOfNulls(size)
        }
    }
}
