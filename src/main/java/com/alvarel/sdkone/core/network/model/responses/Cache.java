/*
 * Immutable value holding a string hash and a long max age, read from the JSON keys "hash" and
 * "max_age" through a generated Moshi adapter. Equality, hashing and the text form all use both
 * fields, so two instances match only when both agree.
 */
package com.alvarel.sdkone.core.network.model.responses;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Cache {
    public final String hash;
    public final long maxAge;

    /**
     * Throws if hash is null; maxAge is a primitive and takes any long, including zero and
     * negatives.
     */
    public Cache(@Json(name = "hash") String hash, @Json(name = "max_age") long maxAge) {
        Intrinsics.checkNotNullParameter(hash, "");
        this.hash = hash;
        this.maxAge = maxAge;
    }

    public final Cache copy(@Json(name = "hash") String hash, @Json(name = "max_age") long maxAge) {
        Intrinsics.checkNotNullParameter(hash, "");
        return new Cache(hash, maxAge);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Cache)) {
            return false;
        }
        Cache cache = (Cache) obj;
        return Intrinsics.areEqual(this.hash, cache.hash) && this.maxAge == cache.maxAge;
    }

    public int hashCode() {
        int hashCode = this.hash.hashCode();
        // Standard 31-multiplier combination: for hash "a" (hashCode 97) and maxAge 5, the result
        // is 97 * 31 + 5 = 3012.
        return Long.hashCode(this.maxAge) + (hashCode * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Cache(hash=");
        sb.append(this.hash);
        sb.append(", maxAge=");
        sb.append(this.maxAge);
        sb.append(')');
        return sb.toString();
    }
}
