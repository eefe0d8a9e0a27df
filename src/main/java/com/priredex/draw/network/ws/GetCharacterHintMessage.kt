/*
 * Message of type GET_CHARACTER_HINT with no payload; its parcel form is a single marker int.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class GetCharacterHintMessage() : SocketMessage(MessageType.GET_CHARACTER_HINT) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetCharacterHintMessage> = object : Parcelable.Creator<GetCharacterHintMessage> {
            override fun createFromParcel(source: Parcel): GetCharacterHintMessage? {
                // The marker is consumed and its value ignored, keeping the read and write sizes
                // equal at one int.
                source.readInt()
                return GetCharacterHintMessage()
            }

            override fun newArray(n: Int): Array<GetCharacterHintMessage?> = arrayOfNulls(n)
        }
    }


    // No properties to write; a single marker value stands for the instance.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
