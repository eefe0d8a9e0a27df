/*
 * Carries the action_token and next_claim_at values from JSON, and parcels them as one String and
 * one Long, in that order. DEFAULT is a shared instance built from the constructor defaults.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClaimDailyRewardsModel(
    @SerializedName("action_token") val actionToken: String = "",
    @SerializedName("next_claim_at") val nextClaimAt: Long = 0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionToken)
        parcel.writeLong(nextClaimAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClaimDailyRewardsModel> {
            // Reads in write order: the string first, then the long. readString()!! throws if the
            // Parcel holds a null string there.
            override fun createFromParcel(parcel: Parcel) = ClaimDailyRewardsModel(
                parcel.readString()!!,
                parcel.readLong()
            )
            override fun newArray(size: Int): Array<ClaimDailyRewardsModel?> = arrayOfNulls(size)
        }

        val DEFAULT = ClaimDailyRewardsModel()
    }
}
