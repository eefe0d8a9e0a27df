/*
 * Describes one player in a room: Gson fills it from JSON, a Parcel carries it between components,
 * and the companion builds instances for the signed-in user, a blank placeholder or test lists.
 * The avatar is stored as nullable but read through pandaAvatar, which substitutes the default, so
 * callers never get null from it. The parcel layout is four strings, an int flag with an optional
 * avatar, then a connection int, and the parcel constructor must read in that same order.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.utils.db.models.PandaAvatar
import app.auth.AuthManager
import app.common.core.auth.isAvatarSet
import com.google.gson.annotations.SerializedName

class Participant(
    @SerializedName("avatar")
    val avatar: String = "",
    @SerializedName("email")
    val email: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("panda_avatar")
    val rPandaAvatar: PandaAvatar? = PandaAvatar.DEFAULT,
    @Transient
    var isPlayerConnected: Boolean = true
) : Parcelable {

    /**
     * Falls back to PandaAvatar.DEFAULT whenever the raw avatar is null, for example after a
     * parcel round trip that wrote the 0 flag.
     */
    val pandaAvatar: PandaAvatar
        get() = this.rPandaAvatar ?: PandaAvatar.DEFAULT

    val hasAvatarSet: Boolean
        get() = pandaAvatar.isAvatarSet()

    /** The name up to its first space: "Ann Lee" gives "Ann". */
    val firstName: String
        get() = name.substringBefore(' ')

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // A leading int flag tells whether an avatar follows
        if (parcel.readInt() != 0) PandaAvatar.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(email)
        parcel.writeString(name)
        parcel.writeString(userId)
        // Copied into a local so the null check smart-casts; writing 1 before the avatar, or 0
        // alone, tells the reader whether avatar bytes follow.
        val rPandaAvatar = this.rPandaAvatar
        if (rPandaAvatar != null) {
            parcel.writeInt(1)
            rPandaAvatar.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // isPlayerConnected is @Transient, so Gson skips it, yet it is still parcelled here as 1
        // or 0.
        parcel.writeInt(if (isPlayerConnected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val UNKNOWN = Participant("", "", "", "", PandaAvatar.DEFAULT)

        @JvmField
        val CREATOR: Parcelable.Creator<Participant> = object : Parcelable.Creator<Participant> {
            override fun createFromParcel(parcel: Parcel): Participant {
                return Participant(parcel)
            }

            override fun newArray(size: Int): Array<Participant?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The name prefers AuthManager.userName, then the Firebase display name, then an empty
         * string; the photo URL likewise falls back to empty.
         */
        fun fromCurrentUser(): Participant {
            return Participant(
                AuthManager.getFirebaseUser()?.photoUrl?.toString() ?: "",
                AuthManager.getEmail(),
                if (AuthManager.userName.isNotEmpty())
                    AuthManager.userName
                else
                    AuthManager.getFirebaseUser()?.displayName ?: "",
                AuthManager.getUserId(),
                AuthManager.currentAvatar
            )
        }

        fun getDummyPlayers(count: Int): List<Participant>{
            val players = mutableListOf<Participant>()
            for (i in 0 until count){
                players.add(
                    Participant(
                        "",
                        "player$i@a.com",
                        "Player $i",
                        "$i",
                        PandaAvatar.DEFAULT
                    )
                )
            }
            return players
        }
    }
}
