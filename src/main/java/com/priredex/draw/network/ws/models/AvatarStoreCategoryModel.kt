/*
 * Parcelable avatar accessory category with a selection flag; every field has a default, so the
 * no-argument instance serves as INVALID.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarStoreCategoryModel(
        val accessoryType: String = "",
        val accessoryName: String = "",
        val isSelected: Boolean = false
): Parcelable {
    companion object {
        val INVALID = AvatarStoreCategoryModel()
    }
}
