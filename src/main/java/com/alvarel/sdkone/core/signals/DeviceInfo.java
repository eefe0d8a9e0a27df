/*
 * Immutable value holding a Battery, a Ram and two strings, advId and ai5Value, mapped by the
 * @Json names to the JSON keys b, r, adv and ai5. Equality, hashing, copy and toString are all
 * built from these four fields.
 */
package com.alvarel.sdkone.core.signals;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import l.x.b.k_2;

@JsonClass(generateAdapter = true)
public final class DeviceInfo {
    public final Battery battery;
    public final String advId;
    public final String ai5Value;
    public final Ram ram;
    public DeviceInfo(@Json(name = "b") Battery battery, @Json(name = "r") Ram ram, @Json(name = "adv") String advId, @Json(name = "ai5") String ai5Value) {
        k_2.f(battery, "");
        k_2.f(ram, "");
        k_2.f(advId, "");
        k_2.f(ai5Value, "");
        this.battery = battery;
        this.ram = ram;
        this.advId = advId;
        this.ai5Value = ai5Value;
    }
    public int hashCode() {
        // Computes ((battery.level * 31 + ram hash) * 31 + advId hash) * 31 + ai5Value hash in int
        // arithmetic, which wraps on overflow. Using battery.level directly gives the same value
        // as Battery.hashCode, which returns the level, so equal objects hash equally.
        return this.ai5Value.hashCode() + (this.advId.hashCode() + (this.ram.hashCode() + (this.battery.level * 31)) * 31) * 31;
    }
    /**
     * Builds a new instance from the given values; the fields are final, so the receiver never
     * changes.
     */
    public final DeviceInfo copy(@Json(name = "b") Battery battery, @Json(name = "r") Ram ram, @Json(name = "adv") String advId, @Json(name = "ai5") String ai5Value) {
        k_2.f(battery, "");
        k_2.f(ram, "");
        k_2.f(advId, "");
        k_2.f(ai5Value, "");
        return new DeviceInfo(battery, ram, advId, ai5Value);
    }
    /**
     * Compares battery, ram, advId and ai5Value in that order and returns false at the first check
     * that fails.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        if (!k_2.a(this.battery, deviceInfo.battery)) {
            return false;
        }
        if (!k_2.a(this.ram, deviceInfo.ram)) {
            return false;
        }
        if (!k_2.a(this.advId, deviceInfo.advId)) {
            return false;
        }
        if (!k_2.a(this.ai5Value, deviceInfo.ai5Value)) {
            return false;
        }
        return true;
    }
    /**
     * The label for ai5Value is printed as ai5, which matches the JSON key rather than the field
     * name.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("DeviceInfo(battery=");
        builder.append(this.battery);
        builder.append(", ram=");
        builder.append(this.ram);
        builder.append(", advId=");
        builder.append(this.advId);
        builder.append(", ai5=");
        builder.append(this.ai5Value);
        builder.append(')');
        return builder.toString();
    }
}
