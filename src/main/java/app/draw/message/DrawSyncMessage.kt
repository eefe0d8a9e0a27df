/*
 * Models the drawing-sync message and flattens its three fields to a Parcel and back.
 * writeToParcel and the CREATOR must use the same order, an Int followed by two Strings, because a
 * Parcel is read by position.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

/**
 *
 * Syncs current drawing state (time left, word to draw and user ID).
 *
 * Example JSON:
 * ```
 * {
 *   "time_left": 45,
 *   "word": "elephant",
 *   "uid": "user_xyz"
 * }
 * ```
 */
data class DrawSyncMessage(
    @field:SerializedName("time_left")
    val timeLeftInSeconds: Int,
    @field:SerializedName("word")
    val subjectToDraw: String,
    @field:SerializedName("uid")
    val userId: String
) : BaseMessage(MessageType.DRAW_SYNC) {
    /**
     * EMPTY is a non-null instance with zero seconds and empty strings, while NONE is a nullable
     * value that is always null.
     */
    companion object {
        @Suppress("KotlinConstantConditions")
        @JvmField
        val EMPTY = DrawSyncMessage(
            timeLeftInSeconds = 0,
            subjectToDraw = "",
            userId = ""
        )

        /** A typed null, as PlaySyncMessage.NONE: nothing to restore. */
        val NONE: DrawSyncMessage? = null

        @JvmField
        val CREATOR: Parcelable.Creator<DrawSyncMessage> = object : Parcelable.Creator<DrawSyncMessage> {
            override fun createFromParcel(parcel: Parcel): DrawSyncMessage {
                // Reads the fields in the order they were written; each !! throws if a null string
                // sits at that position.
                return DrawSyncMessage(
                    timeLeftInSeconds = parcel.readInt(),
                    subjectToDraw = parcel.readString()!!,
                    userId = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DrawSyncMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Does not call super, so the type name is not written. The reader needs none, because the
     * constructor fixes the type to DRAW_SYNC.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(timeLeftInSeconds)
        parcel.writeString(subjectToDraw)
        parcel.writeString(userId)
    }
}
