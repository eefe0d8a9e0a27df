/*
 * Socket message holding the character hints from the JSON key character_hint. For parcels it
 * writes the list size and then each hint's own parcel form, and the private constructor rebuilds
 * the list by reading that many hints in order.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priredex.draw.network.ws.models.CharacterHint

data class CharacterHintMessage(
        @SerializedName("character_hint") val characterHint: List<CharacterHint>
) : SocketMessage(MessageType.CHARACTER_HINT) {
    // Size followed by the hints, without per-item markers
    private constructor(parcel: Parcel) : this(
            parcel.readInt().let { size ->
                ArrayList<CharacterHint>(size).apply {
                    // Each hint is read straight through CharacterHint.CREATOR. For example, two
                    // hints arrive as 2 followed by both hint bodies, and a negative size makes
                    // the ArrayList constructor throw.
                    repeat(size) { add(CharacterHint.CREATOR.createFromParcel(parcel)) }
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(characterHint.size)
        for (hint in characterHint) {
            hint.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CharacterHintMessage> {
        override fun createFromParcel(parcel: Parcel): CharacterHintMessage {
            return CharacterHintMessage(parcel)
        }

        override fun newArray(size: Int): Array<CharacterHintMessage?> {
            return arrayOfNulls(size)
        }
    }
}
