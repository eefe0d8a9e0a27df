/*
 * Template url and version decoded by Moshi and passed between components as a Parcelable. The
 * parcel carries the url, the version and the transient payload in that order, and MetaCreator
 * reads them back in the same order.
 */
package com.alvarel.sdkone.core.network.model.responses

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class TemplateMeta(
    @Json(name = "url") val url: String = "",
    @Json(name = "ver") val version: String = "v2"
): Parcelable {

    /**
     * Transient, so Moshi skips it; only the parcel carries the payload.
     */
    @Transient
    var payload: String = ""

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(url)
        // Versions other than v1 and v2 are written as v2
        parcel.writeString(if (version != "v1" && version != "v2") "v2" else version)
        parcel.writeString(payload)
    }

    override fun describeContents(): Int = 0

    class MetaCreator : Parcelable.Creator<TemplateMeta> {
        override fun createFromParcel(parcel: Parcel): TemplateMeta {
            // Null strings read from the parcel become an empty url, version v2 and an empty
            // payload.
            return TemplateMeta(parcel.readString() ?: "", parcel.readString() ?: "v2").apply {
                payload = parcel.readString() ?: ""
            }
        }

        override fun newArray(length: Int): Array<TemplateMeta?> {
            return Array(length) { null }
        }
    }

    companion object {
        @JvmField
        val CREATOR = MetaCreator()
    }

}
