/*
 * Immutable holder of one int battery level, mapped to the JSON key l, with equality and hashing
 * based only on that level.
 */
package com.alvarel.sdkone.core.signals;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class Battery {
    public final int level;
    public Battery(@Json(name = "l") int level) {
        this.level = level;
    }
    /**
     * Returns a new instance with the given level; this one is unchanged because level is final.
     */
    public final Battery copy(@Json(name = "l") int i) {
        return new Battery(i);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Battery)) {
            return false;
        }
        Battery battery = (Battery) o;
        return this.level == battery.level;
    }

    @Override
    public final int hashCode() {
        // The hash is the level itself, so equal instances always hash equally.
        return this.level;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Battery(level=");
        builder.append(this.level);
        builder.append(')');
        return builder.toString();
    }
}
