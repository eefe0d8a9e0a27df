/*
 * Avatar model with six appearance fields that can be filled from Firebase Realtime Database or
 * Gson (both using snake_case names), from a raw map, or from a Parcel. Every field defaults to
 * its value in DEFAULT, so an absent key yields the default look. writeToParcel and
 * Creator.createFromParcel must keep the same field order and encodings.
 */
package com.priredex.draw.utils.db.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName

@IgnoreExtraProperties
@Keep
data class PandaAvatarV2(
    @get:PropertyName("bg_color") @field:SerializedName("bg_color")
    val bgColor: String = DEFAULT.bgColor,
    @get:PropertyName("eye_wear") @field:SerializedName("eye_wear")
    val eyeWear: String = DEFAULT.eyeWear,
    @get:PropertyName("head_wear") @field:SerializedName("head_wear")
    val headWear: String = DEFAULT.headWear,
    @get:PropertyName("mouth_wear") @field:SerializedName("mouth_wear")
    val mouthWear: String = DEFAULT.mouthWear,
    @get:PropertyName("set") @field:SerializedName("set")
    val set: Boolean = DEFAULT.set,
    @get:PropertyName("sprite") @field:SerializedName("sprite")
    val sprite: String = DEFAULT.sprite,
) : Parcelable {
    companion object {
        /**
         * The constructor's default arguments read from DEFAULT, so DEFAULT passes every argument
         * explicitly to avoid reading itself while it is being built.
         */
        val DEFAULT = PandaAvatarV2(
            bgColor = "#83E346",
            eyeWear = "",
            headWear = "",
            mouthWear = "",
            set = false,
            sprite = "",
        )

        @JvmField
        val CREATOR: Parcelable.Creator<PandaAvatarV2> = PandaAvatarV2.Creator()

        /**
         * A key that is absent or maps to null falls back to DEFAULT, but a value of another type,
         * such as a Long under "set", makes the cast throw ClassCastException.
         */
        fun fromMap(map: Map<String, Any>): PandaAvatarV2 {
            return with(map) {
                PandaAvatarV2(
                    bgColor = (get("bg_color") ?: DEFAULT.bgColor) as String,
                    eyeWear = (get("eye_wear") ?: DEFAULT.eyeWear) as String,
                    headWear = (get("head_wear") ?: DEFAULT.headWear) as String,
                    mouthWear = (get("mouth_wear") ?: DEFAULT.mouthWear) as String,
                    set = (get("set") ?: DEFAULT.set) as Boolean,
                    sprite = (get("sprite") ?: DEFAULT.sprite) as String
                )
            }
        }
    }

    class Creator : Parcelable.Creator<PandaAvatarV2> {
        /**
         * Reads in exactly the order writeToParcel writes. The !! holds because every written
         * string field is non-null.
         */
        override fun createFromParcel(parcel: Parcel) = PandaAvatarV2(
            bgColor = parcel.readString()!!,
            eyeWear = parcel.readString()!!,
            headWear = parcel.readString()!!,
            mouthWear = parcel.readString()!!,
            set = parcel.readInt() != 0,
            sprite = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PandaAvatarV2?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bgColor)
        dest.writeString(eyeWear)
        dest.writeString(headWear)
        dest.writeString(mouthWear)
        // The Boolean is written as 1 or 0, and reading treats any non-zero value as true.
        dest.writeInt(if (set) 1 else 0)
        dest.writeString(sprite)
    }
}
