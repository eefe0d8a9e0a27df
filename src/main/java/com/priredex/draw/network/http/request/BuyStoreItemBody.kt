/*
 * Body for buying one store item. Gson maps its fields to snake_case JSON keys, and the class can
 * also be written to and read from a Parcel.
 */
package com.priredex.draw.network.http.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BuyStoreItemBody(
    @SerializedName("entity")
    val entity: String,
    @SerializedName("entity_id")
    val entityId: Int = 0,
    @SerializedName("override_xp")
    val overrideXp: Boolean = false,
    @SerializedName("hex")
    val hex: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0
    /**
     * Writes entity, entityId, overrideXp as 1 or 0, then hex. createFromParcel must read them
     * back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(entity)
        writeInt(entityId)
        writeInt(if (overrideXp) 1 else 0)
        writeString(hex)
    }

    /**
     * Because the companion is named CREATOR, it compiles to the static field of that name that
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<BuyStoreItemBody> {
        override fun createFromParcel(parcel: Parcel): BuyStoreItemBody = with(parcel) {
            // Reads the values by position in write order, and any nonzero int becomes true. A
            // null entity or hex string throws through !!.
            BuyStoreItemBody(
                readString()!!,
                readInt(),
                readInt() != 0,
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<BuyStoreItemBody?> = arrayOfNulls(size)
    }
}
