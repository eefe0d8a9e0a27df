/*
 * Groups strokes that share one color and width into a Parcelable batch that Gson maps from JSON.
 * The width comes either from a raw thickness or from an optional dp-based Thickness, and
 * thicknessPx picks between them. For example, a Thickness of 4 dp on a screen of density 2.75
 * yields 11 pixels. When the caller omits the timestamp and the device width, they default to the
 * current clock and to this device's screen width in pixels.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcelable
import android.util.TypedValue
import com.google.gson.annotations.SerializedName
import com.priredex.draw.base.BaseApplication
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StrokeBatch(
        @SerializedName("strokes") val strokes: MutableList<Stroke> = mutableListOf(),
        @SerializedName("color") val color: String,
        @SerializedName("thickness") val thickness: Int,
        @SerializedName("v2_thickness") val v2Thickness: Thickness?,
        @SerializedName("id") val id: String,
        @SerializedName("ts") val timestamp: Long = System.currentTimeMillis(),
        @SerializedName("w") val deviceWidth: Int = BaseApplication.applicationContext.resources.displayMetrics.widthPixels
) : Parcelable {
        // Without a v2 thickness the raw value is used; otherwise the dp value is converted to pixels.
        val thicknessPx
                get() =
                        if (v2Thickness == null) thickness.toFloat()
                        else TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                v2Thickness.dp,
                                BaseApplication.applicationContext.resources.displayMetrics
                        )

        companion object {
                // Built once and shared. Its Thickness of 0 dp makes thicknessPx 0 on any screen.
                // Its timestamp and width are fixed when the companion first loads.
                val EMPTY =
                        StrokeBatch(
                                strokes = mutableListOf(),
                                color = "#000000",
                                thickness = 0,
                                v2Thickness = Thickness(0f),
                                id = ""
                        )
        }
}
