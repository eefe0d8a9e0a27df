/*
 * Immutable wrapper around a single non-null FloatUnitType, read from the JSON key "type" by a
 * generated Moshi adapter, with value-style copy, equality, hashing and text form.
 */
package com.alvarel.sdkone.core.network.model.responses;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import app.sdk.ads.core.config.floor.unit.FloatUnitType;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class FloatUnit {
    public final FloatUnitType type;

    public FloatUnit(@Json(name = "type") FloatUnitType type) {
        Intrinsics.checkNotNullParameter(type, "");
        this.type = type;
    }

    public final FloatUnit copy(@Json(name = "type") FloatUnitType type) {
        Intrinsics.checkNotNullParameter(type, "");
        return new FloatUnit(type);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares the types by identity, which keeps equal instances' hash codes equal since
        // hashCode delegates to that same type.
        return (obj instanceof FloatUnit) && this.type == ((FloatUnit) obj).type;
    }

    public int hashCode() {
        return this.type.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("FloatUnit(type=");
        sb.append(this.type);
        sb.append(')');
        return sb.toString();
    }
}
