/*
 * Parcelable holder of avatar store items as a flat list, as nullable lists keyed by string, and
 * as single items keyed by avatar code.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarStoreData(
        val avatarStoreList: ArrayList<AvatarStoreModelItem> = AvatarStore.INVALID,
        val avatarStoreWithCategories: HashMap<String, ArrayList<AvatarStoreModelItem>?> = hashMapOf(),
        val avatarStoreWithAvatarCode: HashMap<String, AvatarStoreModelItem> = hashMapOf()
): Parcelable {
    companion object {
        val INVALID = AvatarStoreData()
    }
}
