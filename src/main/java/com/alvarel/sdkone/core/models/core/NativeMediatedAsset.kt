/*
 * Native ad asset fields decoded by Moshi and handed between Android components as a Parcelable.
 * writeToParcel writes the ten constructor fields in a fixed order, and AssetCreator reads them
 * back in that same order, so the two sides must change together.
 */
package com.alvarel.sdkone.core.models.core

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class NativeMediatedAsset(

    @Json(name = "cta") var cta: String? = "",

    @Json(name = "desc") var description: String? = "",

    @Json(name = "icon") var icon: String? = "",

    @Json(name = "image") var image: String? = "",

    @Json(name = "title") var title: String? = "",

    @Json(name = "star_rating") var starRating: Double? = 0.0,

    @Json(name = "store") var store: String? = "",

    @Json(name = "price") var price: String? = "",

    @Json(name = "advertiser") var advertiser: String? = "",

    @Json(name = "adm") var adm: String? = null

) : Parcelable {

    /**
     * Set only in code; the parcel never carries it, so a copy rebuilt from a parcel has its
     * default again.
     */
    var extra: String = ""

    /**
     * Also left out of the parcel, so a rebuilt copy has tag null.
     */
    var tag: String? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cta)
        dest.writeString(description)
        dest.writeString(icon)
        dest.writeString(image)
        dest.writeString(title)
        // A leading flag marks whether a rating follows
        val rating = starRating
        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(rating)
        }
        dest.writeString(store)
        dest.writeString(price)
        dest.writeString(advertiser)
        dest.writeString(adm)
    }

    class AssetCreator : Parcelable.Creator<NativeMediatedAsset> {

        /**
         * Each read matches a write in writeToParcel; a 0 flag gives a null rating and skips
         * reading a double.
         */
        override fun createFromParcel(parcel: Parcel) = NativeMediatedAsset(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<NativeMediatedAsset>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeMediatedAsset> = AssetCreator()
    }
}
