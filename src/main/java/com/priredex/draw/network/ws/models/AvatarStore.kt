/*
 * Parcelable list of avatar store items, so it can travel in Android bundles.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class AvatarStore : ArrayList<AvatarStoreModelItem>(), Parcelable {

    companion object {
        val INVALID = AvatarStore()
    }
}
