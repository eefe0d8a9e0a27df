/*
 * Holds a game error as a reason text and a numeric code. Gson maps them from the JSON keys
 * "Reason" and "code", and the parcel stores the string before the int.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GameErrorMessage(
    @SerializedName("Reason") val errorMessage: String,
    @SerializedName("code") val code: Int,
    ) : SocketMessage(MessageType.GAME_ERROR) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameErrorMessage> =
            object : Parcelable.Creator<GameErrorMessage> {
                override fun createFromParcel(source: Parcel): GameErrorMessage? {
                    // Read order must mirror writeToParcel, string first and then int; a null
                    // string throws from the !!.
                    val gameErrorMessage = GameErrorMessage(
                        source.readString()!!,
                        source.readInt()
                    )
                    return gameErrorMessage
                }

                override fun newArray(n: Int): Array<GameErrorMessage?> = arrayOfNulls(n)
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(errorMessage)
        writeInt(code)
    }
}
