/*
 * A Parcelable statistic with a display label, a float value and an id string. The ID object holds
 * the fixed id strings that this code names.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserStat(
	@SerializedName("label") val label: String,
	@SerializedName("value") val value: Float,
	@SerializedName("id") val id: String
) : Parcelable {
	object ID {
		val TOTAL_CORRECT_GUESS = "t_correct_guess"
		val AVG_GUESS_TIME = "avg_guess_t"
		val HEADSHOTS = "headshots"
		val GUESS_PERCENTAGE = "guess_p"
	}
}
