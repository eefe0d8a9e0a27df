/*
 * Tracks hint prices and usage: costs lists the price of each hint in order, and hintsUsedCount
 * indexes into it to find the next price. Each used hint produces a new copy through copyUpdated
 * instead of changing the existing object. The whole state travels as a Parcelable, with the cost
 * list written after its length.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HintMeta(
    @SerializedName("costs")
    val costs: List<Int>,
    @SerializedName("hints_used")
    val hintsUsedCount: Int,
    @SerializedName("max_hints")
    val maxHintsCount: Int
): Parcelable {

    /**
     * Nothing checks the limit here, so the count can pass maxHintsCount; nextHint reports false
     * once the count reaches the maximum.
     */
    fun copyUpdated() = HintMeta(
        costs = costs,
        hintsUsedCount = hintsUsedCount + 1,
        maxHintsCount = maxHintsCount
    )

    /**
     * This only checks that a hint limit exists, not that any hints remain; nextHint answers that.
     */
    val areHintsAvailable
        get() = maxHintsCount != 0

    val nextHint: Pair<Boolean, Int>
        get() = if (isHintAvailable()) {
            // For example, costs [10, 20] with 1 used and a max of 2 gives true to 20. This needs
            // costs to have at least maxHintsCount entries.
            true to costs[hintsUsedCount]
        } else false to 0

    private fun isHintAvailable() = hintsUsedCount < maxHintsCount

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The length prefix tells createFromParcel how many cost ints to read before the two
        // counters.
        parcel.writeInt(costs.size)
        costs.forEach {
            parcel.writeInt(it)
        }
        parcel.writeInt(hintsUsedCount)
        parcel.writeInt(maxHintsCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val EMPTY = HintMeta(costs = emptyList(), 0, 0)

        @JvmField
        val CREATOR: Parcelable.Creator<HintMeta> = object : Parcelable.Creator<HintMeta> {
            override fun createFromParcel(parcel: Parcel): HintMeta {
                return HintMeta(
                    mutableListOf<Int>().also { list: MutableList<Int> ->
                       repeat(parcel.readInt()) {
                           list.add(parcel.readInt())
                       }
                   },
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<HintMeta?> {
                return arrayOfNulls(size)
            }
        }
    }
}
