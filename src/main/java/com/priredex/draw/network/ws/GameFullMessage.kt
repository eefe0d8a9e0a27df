/*
 * Reports that a game is full; it carries nothing but its type, and its parcel form is one marker
 * int.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class GameFullMessage() : SocketMessage(MessageType.GAME_FULL) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameFullMessage> = object : Parcelable.Creator<GameFullMessage> {
            override fun createFromParcel(source: Parcel): GameFullMessage? {
                // Skipping the marker keeps the parcel aligned with writeToParcel; any int value
                // is accepted.
                source.readInt()
                return GameFullMessage()
            }

            override fun newArray(n: Int): Array<GameFullMessage?> = arrayOfNulls(n)
        }
    }


    // No properties to write; a single marker value stands for the instance.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
