/*
 * Converts VpnDetectedSignal objects to and from JSON objects with keys ts, status and error. It
 * uses a long adapter for ts and one string adapter for both strings. fromJson reads keys in any
 * order, clearing one mask bit for each property it finds, and has no required key. When all three
 * bits are cleared it calls the plain constructor. Otherwise it passes the values read and the
 * mask to a cached reflective constructor. toJson writes all three keys in options order.
 */
package com.alvarel.sdkone.core.signals;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Objects;

public final class VpnDetectedSignalJsonAdapter extends JsonAdapter<VpnDetectedSignal> {

    /**
     * selectName indexes: 0 ts, 1 status, 2 error.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<Long> longAdapter;

    public final JsonAdapter<String> stringAdapter;

    /**
     * Looked up on the first fromJson call missing any key, then reused; volatile so other threads
     * see the stored value.
     */
    public volatile Constructor<VpnDetectedSignal> constructorRef;

    public VpnDetectedSignalJsonAdapter(Moshi moshi) {
        JsonReader.Options options = JsonReader.Options.of("ts", "status", "error");
        this.options = options;
        JsonAdapter<Long> longAdapter = moshi.adapter(Long.TYPE, Collections.emptySet(), "ts");
        this.longAdapter = longAdapter;
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, Collections.emptySet(), "status");
        this.stringAdapter = stringAdapter;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public VpnDetectedSignal fromJson(JsonReader jsonReader) {
        try {
            // 0 is what the reflective constructor receives for ts when that key is absent.
            Long timestamp = 0L;
            jsonReader.beginObject();
            // Bits stay set for properties that were not read and fall back to their defaults
            int mask = -1;
            String status = null;
            String error = null;
            while (jsonReader.hasNext()) {
                // -1 marks a key outside options; that key and its value are skipped.
                int selectName = jsonReader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName != 0) {
                        if (selectName != 1) {
                            if (selectName == 2) {
                                error = this.stringAdapter.fromJson(jsonReader);
                                if (error == null) {
                                    JsonDataException unexpectedNull = Util.unexpectedNull("error", "error", jsonReader);
                                    throw unexpectedNull;
                                }
                                // Clears bit 2 (mask & ~4): error was supplied.
                                mask &= -5;
                            }
                        } else {
                            status = this.stringAdapter.fromJson(jsonReader);
                            if (status == null) {
                                JsonDataException unexpectedNull = Util.unexpectedNull("status", "status", jsonReader);
                                throw unexpectedNull;
                            }
                            mask &= -3;
                        }
                    } else {
                        timestamp = this.longAdapter.fromJson(jsonReader);
                        if (timestamp == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("ts", "ts", jsonReader);
                            throw unexpectedNull;
                        }
                        mask &= -2;
                    }
                } else {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // -8 is -1 with bits 0, 1 and 2 cleared (-1 & -2 & -3 & -5), so every property was
            // read and no defaults are needed.
            if (mask == -8) {
                long longValue = timestamp.longValue();
                return new VpnDetectedSignal(longValue, status, error);
            }
            // Some properties are missing: use the synthetic constructor that fills in defaults
            Constructor<VpnDetectedSignal> constructor = this.constructorRef;
            if (constructor == null) {
                // Parameter list: the three properties, then an int mask and the marker type; a
                // failed lookup propagates through sneakyThrow.
                constructor = VpnDetectedSignal.class.getDeclaredConstructor(Long.TYPE, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            // Example: an object with only ts and status gives mask = -1 & -2 & -3 = -4, so bit 2
            // stays set and error is passed as null. The trailing null fills the marker parameter.
            VpnDetectedSignal signal = constructor.newInstance(timestamp, status, error, Integer.valueOf(mask), null);
            return signal;
        } catch (Throwable thrown) {
            // Rethrows the caught throwable as is, including JsonDataException and reflection
            // errors, without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, VpnDetectedSignal value) throws IOException {
        VpnDetectedSignal signal = value;
        // A null value fails at once with NullPointerException; wrap the adapter with nullSafe to
        // write nullable values.
        Objects.requireNonNull(signal, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("ts");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(signal.getTimestamp()));
        jsonWriter.name("status");
        this.stringAdapter.toJson(jsonWriter, signal.getStatus());
        jsonWriter.name("error");
        this.stringAdapter.toJson(jsonWriter, signal.getError());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // Capacity 39 equals the result length: 21 characters of prefix, 17 for the class name and
        // 1 for the closing parenthesis.
        String sb = new StringBuilder(39).append("GeneratedJsonAdapter(").append("VpnDetectedSignal").append(')').toString();
        return sb;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the inferred type parameter lets checked exceptions leave without a throws
        // clause.
        throw (T) thrown;
    }
}
