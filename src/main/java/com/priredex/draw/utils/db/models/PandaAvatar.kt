/*
 * Describes an avatar as a background color and a code. Both fields are mapped under snake_case
 * names for Firestore and Gson, and can also be built from a plain string map. Parcel support is
 * written by hand.
 */
package com.priredex.draw.utils.db.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

/**
 * Unknown fields in a stored document are skipped when mapping; known ones are set under
 * their stored names.
 */
@Keep
@IgnoreExtraProperties
data class PandaAvatar(
    @get:PropertyName("bg_color") @set:PropertyName("bg_color")
    @SerializedName("bg_color")
    var bgColor: String="",
    @get:PropertyName("avatar_code") @set:PropertyName("avatar_code")
    @SerializedName("avatar_code")
    var avatarCode: String=""
):Parcelable {
    companion object{
        /**
         * GameUser uses this value as its default avatar.
         */
        val DEFAULT = PandaAvatar("#B4B4B4","@panda")

        fun fromMap(map:Map<String,String>) : PandaAvatar {
            // A missing key becomes an empty string, so fromMap(emptyMap()) gives PandaAvatar("",
            // "") rather than DEFAULT.
            val bgColor = map["bg_color"]?.toString().orEmpty()
            val avatarCode = map["avatar_code"].orEmpty()
            return PandaAvatar(avatarCode = avatarCode, bgColor = bgColor)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<PandaAvatar> {
            override fun createFromParcel(parcel: Parcel): PandaAvatar {
                // The strings are read in the order writeToParcel writes them, bgColor then
                // avatarCode, which matches the constructor's order.
                return PandaAvatar(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PandaAvatar?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
       parcel.writeString(bgColor)
       parcel.writeString(avatarCode)

    }
}
