/*
 * Field-less message of type GAME_SYNC; its parcel holds one marker int, written as 1 and ignored
 * on read.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class GameSyncMessage() : SocketMessage(MessageType.GAME_SYNC) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameSyncMessage> = object : Parcelable.Creator<GameSyncMessage> {
            override fun createFromParcel(source: Parcel): GameSyncMessage? {
                // Reads and drops the marker so the next reader of this parcel starts at the right
                // position.
                source.readInt()
                return GameSyncMessage()
            }

            override fun newArray(n: Int): Array<GameSyncMessage?> = arrayOfNulls(n)
        }
    }


    // No properties to write; a single marker value stands for the instance.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
