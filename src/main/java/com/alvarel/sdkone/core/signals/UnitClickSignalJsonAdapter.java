/*
 * Maps UnitClickSignal objects to and from JSON objects keyed by ts, status, partner, pid and rid.
 * It holds a long adapter for ts and reuses one string adapter for the other four keys. fromJson
 * reads keys in any order and tracks in an int mask whether ts and status were seen. If both were
 * seen it builds the object with the public five-argument constructor. Otherwise it passes the
 * values and the mask to a cached reflective constructor. partner, pid and rid cause a
 * missingProperty error on either path if absent.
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

public final class UnitClickSignalJsonAdapter extends JsonAdapter<UnitClickSignal> {

    /**
     * The order here fixes the index selectName returns: ts 0, status 1, partner 2, pid 3, rid 4.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<Long> longAdapter;

    /**
     * A single String adapter, reused for status, partner, pid and rid.
     */
    public final JsonAdapter<String> stringAdapter;

    /**
     * Set lazily by the defaults path and reused afterwards; volatile so other threads see the
     * stored constructor.
     */
    public volatile Constructor<UnitClickSignal> constructorRef;

    public UnitClickSignalJsonAdapter(Moshi moshi) {
        JsonReader.Options options = JsonReader.Options.of("ts", "status", "partner", "pid", "rid");
        this.options = options;
        JsonAdapter<Long> longAdapter = moshi.adapter(Long.TYPE, Collections.emptySet(), "ts");
        this.longAdapter = longAdapter;
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, Collections.emptySet(), "status");
        this.stringAdapter = stringAdapter;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public UnitClickSignal fromJson(JsonReader jsonReader) {
        try {
            // 0 is what the reflective constructor gets for ts when the key never appears; a null
            // read for ts throws instead of keeping this value.
            Long timestamp = 0L;
            jsonReader.beginObject();
            // Bits stay set for properties that were not read and fall back to their defaults
            int mask = -1;
            String status = null;
            String partner = null;
            String placementId = null;
            String requestId = null;
            while (jsonReader.hasNext()) {
                // -1 covers every key not in options, which leads to skipping both the name and
                // its value.
                int selectName = jsonReader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName != 0) {
                        if (selectName != 1) {
                            if (selectName != 2) {
                                if (selectName != 3) {
                                    // rid has no default, so a value is stored without touching
                                    // the mask. Its absence is caught only after the whole object
                                    // is read.
                                    if (selectName == 4) {
                                        requestId = this.stringAdapter.fromJson(jsonReader);
                                        // This rejects a literal JSON null; a missing key instead
                                        // surfaces later as missingProperty.
                                        if (requestId == null) {
                                            JsonDataException unexpectedNull = Util.unexpectedNull("requestId", "rid", jsonReader);
                                            throw unexpectedNull;
                                        }
                                    }
                                } else {
                                    placementId = this.stringAdapter.fromJson(jsonReader);
                                    if (placementId == null) {
                                        JsonDataException unexpectedNull = Util.unexpectedNull("placementId", "pid", jsonReader);
                                        throw unexpectedNull;
                                    }
                                }
                            } else {
                                partner = this.stringAdapter.fromJson(jsonReader);
                                if (partner == null) {
                                    JsonDataException unexpectedNull = Util.unexpectedNull("partner", "partner", jsonReader);
                                    throw unexpectedNull;
                                }
                            }
                        } else {
                            status = this.stringAdapter.fromJson(jsonReader);
                            if (status == null) {
                                JsonDataException unexpectedNull = Util.unexpectedNull("status", "status", jsonReader);
                                throw unexpectedNull;
                            }
                            // mask & ~2 clears the status bit.
                            mask &= -3;
                        }
                    } else {
                        timestamp = this.longAdapter.fromJson(jsonReader);
                        if (timestamp == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("ts", "ts", jsonReader);
                            throw unexpectedNull;
                        }
                        // mask & ~1 clears the ts bit. Both keys present give -1 & -2 & -3 = -4.
                        mask &= -2;
                    }
                } else {
                    // Consuming the unknown pair keeps the reader positioned for the next hasNext
                    // check.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Only -4, with both defaultable bits cleared, takes the direct constructor path.
            if (mask == -4) {
                // timestamp cannot be null here: it starts at 0 and a null read throws.
                long longValue = timestamp.longValue();
                if (partner != null) {
                    if (placementId == null) {
                        JsonDataException missingProperty = Util.missingProperty("placementId", "pid", jsonReader);
                        throw missingProperty;
                    } else if (requestId != null) {
                        return new UnitClickSignal(longValue, status, partner, placementId, requestId);
                    } else {
                        JsonDataException missingProperty = Util.missingProperty("requestId", "rid", jsonReader);
                        throw missingProperty;
                    }
                } else {
                    JsonDataException missingProperty = Util.missingProperty("partner", "partner", jsonReader);
                    throw missingProperty;
                }
            } else {
                // Some properties are missing: use the synthetic constructor that fills in defaults
                Constructor<UnitClickSignal> constructor = this.constructorRef;
                if (constructor == null) {
                    // The lookup's parameter types are the five properties, then an int for the
                    // mask and the marker class last. A missing constructor surfaces through
                    // sneakyThrow.
                    constructor = UnitClickSignal.class.getDeclaredConstructor(Long.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                }
                // Seven slots: five values, the mask and the marker.
                Object[] args = new Object[7];
                args[0] = timestamp;
                args[1] = status;
                // partner, pid and rid are checked in the same order as on the plain path, so the
                // first absent one is named in the error.
                if (partner == null) {
                    JsonDataException missingProperty = Util.missingProperty("partner", "partner", jsonReader);
                    throw missingProperty;
                }
                args[2] = partner;
                if (placementId == null) {
                    JsonDataException missingProperty = Util.missingProperty("placementId", "pid", jsonReader);
                    throw missingProperty;
                }
                args[3] = placementId;
                if (requestId == null) {
                    JsonDataException missingProperty = Util.missingProperty("requestId", "rid", jsonReader);
                    throw missingProperty;
                }
                args[4] = requestId;
                // Example: ts, partner, pid and rid present but no status leaves mask = -1 & -2 =
                // -2, so bit 1 stays set for status.
                args[5] = Integer.valueOf(mask);
                // The marker parameter is given null.
                args[6] = null;
                UnitClickSignal signal = constructor.newInstance(args);
                return signal;
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, whether a JsonDataException, an
            // IOException from the reader or a reflection exception.
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, UnitClickSignal value) throws IOException {
        UnitClickSignal signal = value;
        // Null input throws NullPointerException with the message shown.
        Objects.requireNonNull(signal, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // All five keys are written unconditionally, in the same order as options.
        jsonWriter.beginObject();
        jsonWriter.name("ts");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(signal.getTimestamp()));
        jsonWriter.name("status");
        this.stringAdapter.toJson(jsonWriter, signal.getStatus());
        jsonWriter.name("partner");
        this.stringAdapter.toJson(jsonWriter, signal.getPartner());
        jsonWriter.name("pid");
        this.stringAdapter.toJson(jsonWriter, signal.getPid());
        jsonWriter.name("rid");
        this.stringAdapter.toJson(jsonWriter, signal.getRid());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(UnitClickSignal)";
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the inferred type parameter lets checked exceptions pass without being
        // declared. The return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
