/*
 * Holds two game-mode switches that Gson reads by their JSON field names and that pass between
 * Android components as a Parcelable. Each Boolean is stored as an int, 1 or 0.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GameModeConfig(
    @SerializedName("word_score_multiplier_mode")
    val wordScoreMultiplierMode: Boolean,
    @SerializedName("quick_guess_mode")
    val quickGuessMode: Boolean
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: the multiplier flag
        // first, then the quick guess flag.
        dest.writeInt(if (this.wordScoreMultiplierMode) 1 else 0)
        dest.writeInt(if (this.quickGuessMode) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * An instance with both modes switched off.
         */
        val DEFAULT = GameModeConfig(
            wordScoreMultiplierMode = false,
            quickGuessMode = false,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<GameModeConfig> = object : Parcelable.Creator<GameModeConfig> {
            override fun createFromParcel(parcel: Parcel): GameModeConfig {
                return GameModeConfig(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<GameModeConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
