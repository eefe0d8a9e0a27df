/*
 * Holds the id of a room to join and parcels it as one string, so it can travel in an Intent or
 * Bundle.
 */
package app.join.deeplink.data

import android.os.Parcel
import android.os.Parcelable

data class JoinRoomData(val roomId: String): Parcelable {

    companion object {
        /**
         * Acts as a sentinel that is compared by value, since data class equality uses roomId.
         */
        val INVALID = JoinRoomData("invalid")

        @JvmField
        val CREATOR: Parcelable.Creator<JoinRoomData> = JoinRoomDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomId)
    }

    class JoinRoomDataCreator: Parcelable.Creator<JoinRoomData> {
        override fun createFromParcel(parcel: Parcel): JoinRoomData {
            // Reads back the single string that writeToParcel wrote; a null there throws.
            return JoinRoomData(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<JoinRoomData?> {
            return arrayOfNulls(size)
        }
    }

}
