/*
 * Converts Ram values to and from compact JSON objects whose keys f and c hold the free and
 * capacity longs. fromJson reads both keys in any order, skips unknown ones and rejects an
 * explicit null, then requires both before calling the two-argument Ram constructor, so no
 * defaults apply. toJson writes both keys in fixed order, reading Ram's public fields directly.
 */
package com.alvarel.sdkone.core.signals;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import l.s.o_2;
import l.x.b.k_2;

public final class RamJsonAdapter extends JsonAdapter {
    /**
     * Index 0 is f (free) and index 1 is c (capacity), matching the branches in fromJson.
     */
    public final JsonReader.Options options;
    /**
     * Adapter for the primitive long type, shared by both fields.
     */
    public final JsonAdapter<Long> longAdapter;

    public RamJsonAdapter(Moshi moshi) {
        super();
        k_2.f(moshi, "");
        JsonReader.Options options = JsonReader.Options.of("f", "c");
        k_2.e(options, "");
        this.options = options;
        JsonAdapter adapter = moshi.adapter(Long.TYPE, o_2.a, "free");
        k_2.e(adapter, "");
        this.longAdapter = adapter;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        k_2.f(reader, "");
        reader.beginObject();
        Long free = null;
        Long capacity = null;
        // A repeated key overwrites its earlier value.
        while (reader.hasNext()) {
            int selectName = reader.selectName(options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName == 1) {
                        capacity = longAdapter.fromJson(reader);
                        if (capacity == null) {
                            // Errors report the property name capacity alongside the short JSON
                            // key c.
                            JsonDataException exception = Util.unexpectedNull("capacity", "c", reader);
                            k_2.e(exception, "");
                            throw exception;
                        }
                    }
                } else {
                    free = longAdapter.fromJson(reader);
                    if (free == null) {
                        JsonDataException exception = Util.unexpectedNull("free", "f", reader);
                        k_2.e(exception, "");
                        throw exception;
                    }
                }
            } else {
                // Unknown keys are consumed together with their values.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Absent keys are checked after the object is closed, free first, so an object with
        // neither key reports free.
        if (free == null) {
            JsonDataException exception = Util.missingProperty("free", "f", reader);
            k_2.e(exception, "");
            throw exception;
        }
        long freeValue = (long) free;
        if (capacity == null) {
            JsonDataException exception = Util.missingProperty("capacity", "c", reader);
            k_2.e(exception, "");
            throw exception;
        }
        long capacityValue = (long) capacity;
        // Example: {"f": 512, "c": 2048} yields Ram(512, 2048).
        return new Ram(freeValue, capacityValue);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        Ram ram = (Ram) value;
        k_2.f(writer, "");
        // Null values are refused rather than written.
        Objects.requireNonNull(ram, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("f");
        longAdapter.toJson(writer, ram.free);
        writer.name("c");
        longAdapter.toJson(writer, ram.capacity);
        writer.endObject();
    }

    @Override
    public final String toString() {
        k_2.e("GeneratedJsonAdapter(Ram)", "");
        return "GeneratedJsonAdapter(Ram)";
    }
}
