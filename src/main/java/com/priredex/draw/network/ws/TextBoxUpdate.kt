/*
 * Holds text boxes as three levels of nested Long lists. It parcels them by writing each list's
 * size before its items, so the reader knows how many to read at each level.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TextBoxUpdate(
    @SerializedName("text_boxes") val textBoxes: List<List<List<Long>>>
) : SocketMessage(MessageType.TEXT_BOX_UPDATE) {
    companion object CREATOR : Parcelable.Creator<TextBoxUpdate> {
        override fun createFromParcel(parcel: Parcel): TextBoxUpdate = TextBoxUpdate(
            MutableList(parcel.readInt()) {
                MutableList(parcel.readInt()) {
                    MutableList(parcel.readInt()) {
                        parcel.readLong()
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<TextBoxUpdate?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(textBoxes.size)
        textBoxes.forEach { box ->
            dest.writeInt(box.size)
            box.forEach { point ->
                dest.writeInt(point.size)
                point.forEach {
                    dest.writeLong(it)
                }
            }
        }
    }
}
