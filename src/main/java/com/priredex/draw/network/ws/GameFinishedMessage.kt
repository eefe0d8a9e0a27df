/*
 * Marks the end of a game; it has no fields, so writing or reading its parcel form moves exactly
 * one int.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class GameFinishedMessage() : SocketMessage(MessageType.GAME_FINISHED) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameFinishedMessage> = object : Parcelable.Creator<GameFinishedMessage> {
            override fun createFromParcel(source: Parcel): GameFinishedMessage? {
                // The marker int is read and discarded without checking it, and a fresh instance
                // is returned.
                source.readInt()
                return GameFinishedMessage()
            }

            override fun newArray(n: Int): Array<GameFinishedMessage?> = arrayOfNulls(n)
        }
    }


    // No properties to write; a single marker value stands for the instance.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
