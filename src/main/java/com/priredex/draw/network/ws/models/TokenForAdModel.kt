/*
 * Wraps a single ad token string so it can be passed between Android components as a Parcelable.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TokenForAdModel(
    @SerializedName("token")
    val token: String = ""
) : Parcelable{
    companion object {
        val DEFAULT = TokenForAdModel()
        @JvmField
        val CREATOR: Parcelable.Creator<TokenForAdModel> =
            object : Parcelable.Creator<TokenForAdModel> {
                override fun createFromParcel(parcel: Parcel): TokenForAdModel {
                    // Reads back the string writeToParcel stored; the non-null assertion throws on
                    // a null there, which a round trip cannot yield because token is never null.
                    return TokenForAdModel(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TokenForAdModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
    }
}
