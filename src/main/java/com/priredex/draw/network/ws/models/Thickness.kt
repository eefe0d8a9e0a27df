/*
 * Holds a stroke width in dp together with a screen density, which defaults to this device's
 * density. Because dp is a var, it can change after construction.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priredex.draw.base.BaseApplication
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Thickness(
        @SerializedName("dp")
        var dp: Float,
        @SerializedName("density")
        val density: Float = BaseApplication.applicationContext.resources.displayMetrics.density
) : Parcelable
