/*
 * Holds daily reward state read from JSON by Gson (gem count, claimed flag, next claim time and a
 * token), parcelable for Android components.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class DailyRewardsModel(
    @SerializedName("gems") val gems: Int = 0,
    @SerializedName("did_claim") val didClaim: Boolean = false,
    @SerializedName("next_claim_at") val nextClaimAt: Long = 0L,
    @SerializedName("auth_token") val authToken: Long = 0L,
) : Parcelable {
    companion object {
        /**
         * Repeats each constructor default explicitly.
         */
        val DEFAULT = DailyRewardsModel(
            0,
            false,
            0,
            0
        )
    }
}
