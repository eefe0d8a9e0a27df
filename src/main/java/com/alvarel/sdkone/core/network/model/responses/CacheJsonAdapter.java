/*
 * Converts Cache to and from a JSON object with Moshi. The constructor prepares a name table for
 * "hash" and "max_age" and one delegate adapter per field type. fromJson walks the object's keys,
 * fills local slots and builds the Cache only once both are present, while toJson writes both keys
 * in a fixed order. Unknown keys are skipped, and a null or absent value for either field ends in
 * a JsonDataException.
 */
package com.alvarel.sdkone.core.network.model.responses;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collections;

public final class CacheJsonAdapter extends JsonAdapter<Cache> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Long> longAdapter;

    public CacheJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "");
        // The order here fixes the indexes selectName returns: 0 for "hash", 1 for "max_age"; any
        // reordering must be matched in fromJson.
        JsonReader.Options options = JsonReader.Options.of("hash", "max_age");
        Intrinsics.checkNotNullExpressionValue(options, "");
        this.options = options;
        // Both field adapters are requested with an empty annotation set, so no qualifier narrows
        // which adapter Moshi supplies.
        JsonAdapter<String> hashAdapter = moshi.adapter(String.class, Collections.emptySet(), "hash");
        Intrinsics.checkNotNullExpressionValue(hashAdapter, "");
        this.stringAdapter = hashAdapter;
        JsonAdapter<Long> maxAgeAdapter = moshi.adapter(Long.TYPE, Collections.emptySet(), "maxAge");
        Intrinsics.checkNotNullExpressionValue(maxAgeAdapter, "");
        this.longAdapter = maxAgeAdapter;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public Cache fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "");
        jsonReader.beginObject();
        String hash = null;
        // Locals start as null so that, after the loop, null means the key never appeared; a key
        // seen twice simply overwrites the earlier value.
        Long maxAge = null;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(this.options);
            // selectName returns -1 for any key outside the options table.
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        maxAge = this.longAdapter.fromJson(jsonReader);
                        if (maxAge == null) {
                            JsonDataException exception = Util.unexpectedNull("maxAge", "max_age", jsonReader);
                            Intrinsics.checkNotNullExpressionValue(exception, "");
                            throw exception;
                        }
                    }
                } else {
                    hash = this.stringAdapter.fromJson(jsonReader);
                    if (hash == null) {
                        JsonDataException exception = Util.unexpectedNull("hash", "hash", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(exception, "");
                        throw exception;
                    }
                }
            } else {
                // Unknown keys such as {"extra": 1} are consumed name and value together so the
                // loop can move on to the next key.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Missing-field checks run after endObject in field order, so an object lacking both keys
        // reports "hash" first.
        if (hash == null) {
            JsonDataException exception = Util.missingProperty("hash", "hash", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "");
            throw exception;
        }
        if (maxAge != null) {
            return new Cache(hash, maxAge.longValue());
        }
        JsonDataException exception = Util.missingProperty("maxAge", "max_age", jsonReader);
        Intrinsics.checkNotNullExpressionValue(exception, "");
        throw exception;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, Cache cache) throws IOException {
        Cache cache2 = cache;
        Intrinsics.checkNotNullParameter(jsonWriter, "");
        // A null Cache is rejected outright rather than written as JSON null.
        Objects.requireNonNull(cache2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("hash");
        this.stringAdapter.toJson(jsonWriter, cache2.hash);
        jsonWriter.name("max_age");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(cache2.maxAge));
        jsonWriter.endObject();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(33);
        sb.append("GeneratedJsonAdapter(Cache)");
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "");
        return string;
    }
}
