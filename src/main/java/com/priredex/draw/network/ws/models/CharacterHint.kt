/*
 * Pairs a single character with a position, read from JSON keys of the same names, and can be
 * parcelled. The two constructor values have no defaults, so both must be given when the object is
 * built.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CharacterHint(
    @SerializedName("character")
    val character: Char,
    @SerializedName("position")
    val position: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Char can't be written to a Parcel directly, so its UTF-16 code goes in as an Int and
        // toChar restores it. For example, 'A' is written as 65 and read back as 'A'.
        parcel.writeInt(character.code)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CharacterHint> {
            override fun createFromParcel(parcel: Parcel): CharacterHint {
                return CharacterHint(
                    parcel.readInt().toChar(),
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<CharacterHint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
