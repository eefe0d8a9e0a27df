/*
 * Keeps reactions in a plain ArrayList whose overridden lookup and removal members only delegate
 * to the superclass. It is Parcelable, but parceling carries no elements: a single marker int is
 * written, read back and discarded, and an empty store is rebuilt.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable

import com.priredex.draw.network.http.response.Reaction

class ReactionStore : ArrayList<Reaction>(), Parcelable {
    override fun contains(reaction: Reaction) = super.contains(reaction)
    override val size: Int get() = super.size
    override fun indexOf(reaction: Reaction) = super.indexOf(reaction)
    override fun lastIndexOf(reaction: Reaction) = super.lastIndexOf(reaction)
    override fun removeAt(i: Int): Reaction = super.removeAt(i)
    override fun remove(reaction: Reaction): Boolean {
        return super.remove(reaction)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReactionStore> = object : Parcelable.Creator<ReactionStore> {
            override fun createFromParcel(`in`: Parcel): ReactionStore {
                `in`.readInt()
                return ReactionStore()
            }

            override fun newArray(size: Int): Array<ReactionStore?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Shared empty instance; being a mutable list, anything added to it is seen by every
         * holder.
         */
        val INVALID = ReactionStore()
    }
}
