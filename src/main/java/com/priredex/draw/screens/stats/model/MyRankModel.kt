/*
 * Carries a rank and an xp value, parsed by Gson and parceled as two ints.
 */
package com.priredex.draw.screens.stats.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MyRankModel(
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("xp")
    val xp: Int
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MyRankModel> = object : Parcelable.Creator<MyRankModel> {
            // Reads rank before xp, matching writeToParcel; changing either order would silently
            // swap the two values.
            override fun createFromParcel(source: Parcel): MyRankModel = MyRankModel(source.readInt(), source.readInt())
            override fun newArray(size: Int): Array<MyRankModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rank)
        dest.writeInt(xp)
    }
}
