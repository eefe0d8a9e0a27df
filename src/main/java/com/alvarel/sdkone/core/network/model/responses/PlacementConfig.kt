/*
 * Sealed Parcelable base for placement configs, giving each instance a name, key, floor and its
 * own random instanceId.
 */
package com.alvarel.sdkone.core.network.model.responses

import android.os.Parcelable
import java.util.UUID

internal sealed class PlacementConfig(
    open val name: String,
    open val key: String,
    open val floor: Double
) : Parcelable {
    // Unique per config instance
    val instanceId: String = UUID.randomUUID().toString()

    /**
     * Any new instance built here gets a fresh instanceId.
     */
    abstract fun duplicate(): PlacementConfig
}
