/*
 * Holds a game's settings and timestamps read from snake_case JSON keys, and lets them travel in a
 * Parcel. writeToParcel writes the twelve fields in constructor order, and Creator reads them back
 * in that same order, so the two lists must change together. isGameOwner compares the stored
 * creator id with the signed-in user's id.
 */
package com.priredex.draw.network.http.response

import android.os.Parcel
import android.os.Parcelable
import app.auth.AuthManager
import com.google.gson.annotations.SerializedName

class Meta(
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("created_by")
    val createdBy: String? = null,
    @SerializedName("game_id")
    var gameId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("passcode")
    val passcode: String? = null,
    @SerializedName("publish_at")
    val publishAt: String? = null,
    @SerializedName("published_at")
    val publishedAt: String? = null,
    @SerializedName("rounds")
    val rounds: Int = 0,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("time_limit")
    val timeLimit: Int = 0,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null
) : Parcelable {

    /**
     * rounds and timeLimit go through writeInt, so they always carry a number; null strings are
     * written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createdAt)
        parcel.writeString(createdBy)
        parcel.writeString(gameId)
        parcel.writeString(name)
        parcel.writeString(passcode)
        parcel.writeString(publishAt)
        parcel.writeString(publishedAt)
        parcel.writeInt(rounds)
        parcel.writeString(state)
        parcel.writeInt(timeLimit)
        parcel.writeString(type)
        parcel.writeString(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True only when createdBy equals AuthManager's user id; a null createdBy matches only when
     * that id is also null.
     */
    fun isGameOwner() = createdBy == AuthManager.getUserId()

    class Creator : Parcelable.Creator<Meta> {
        override fun createFromParcel(parcel: Parcel): Meta {
            // Reads are positional: the seventh string is publishedAt, then the int rounds,
            // matching writeToParcel exactly.
            return Meta(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Meta?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Meta> = Creator()
    }

}
