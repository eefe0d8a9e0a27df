/*
 * A Parcelable line segment between two points, keyed from and to in JSON.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Stroke(
        @SerializedName("from") val from: Point,
        @SerializedName("to") val to: Point
) : Parcelable {
    companion object {
        /**
         * This is a getter, so each read builds a new stroke with both points at -1, -1.
         */
        val DEFAULT get() = Stroke(Point(-1, -1), Point(-1, -1))
    }
}
