/*
 * Holds the chosen word, mapped to the JSON key "word" and parcelled as one string. As a data
 * class, its equality depends on that word alone.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SelectWordMessage(
    @SerializedName("word")
    val selectedWord: String
) : SocketMessage(MessageType.SELECT_WORD) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectedWord)
    }

    companion object {
        @JvmField
        val CREATOR = SelectWordMessageCreator()
    }

    class SelectWordMessageCreator : Parcelable.Creator<SelectWordMessage> {
        override fun createFromParcel(parcel: Parcel): SelectWordMessage {
            // Reads the single string written by writeToParcel. A null in the parcel makes the !!
            // throw NullPointerException.
            return SelectWordMessage(
                selectedWord = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SelectWordMessage?> {
            return arrayOfNulls(size)
        }
    }
}
