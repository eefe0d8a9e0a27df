/*
 * Converts ImpressionSignal objects to and from JSON objects with the keys ts, status, partner,
 * pid, rid and stat, using Moshi. The constructor gets a primitive long adapter, one String
 * adapter shared by four fields and an AdUnitMeasurements adapter, each requested with the
 * annotation set o_2.a. fromJson reads keys in any order and records in a bit mask which of ts,
 * status and stat were present. It takes the direct constructor when all three were given, and a
 * cached reflective defaults constructor otherwise. partner, pid and rid are required on both
 * paths, and toJson writes all six keys in a fixed order.
 */
package com.alvarel.sdkone.core.signals;

import com.alvarel.sdkone.core.ad.models.AdUnitMeasurements;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import l.s.o_2;
import l.x.b.k_2;

public final class ImpressionSignalJsonAdapter extends JsonAdapter {
    /**
     * Key indices are ts 0, status 1, partner 2, pid 3, rid 4 and stat 5, matching the switch
     * cases in fromJson.
     */
    public final JsonReader.Options options;
    /**
     * Adapter for the primitive long type (Long.TYPE), used only for ts.
     */
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<AdUnitMeasurements> measurementsAdapter;
    /**
     * Defaults constructor, resolved once and reused; volatile so every thread sees the stored
     * value.
     */
    public volatile Constructor<ImpressionSignal> cachedConstructor;

    public ImpressionSignalJsonAdapter(Moshi moshi) {
        super();
        k_2.f(moshi, "");
        JsonReader.Options options = JsonReader.Options.of("ts", "status", "partner", "pid", "rid", "stat");
        k_2.e(options, "");
        this.options = options;
        Class<Long> longClass = Long.TYPE;
        o_2 annotations = o_2.a;
        JsonAdapter adapter = moshi.adapter(longClass, annotations, "ts");
        k_2.e(adapter, "");
        longAdapter = adapter;
        JsonAdapter adapter1 = moshi.adapter(String.class, annotations, "status");
        k_2.e(adapter1, "");
        this.stringAdapter = adapter1;
        JsonAdapter adapter2 = moshi.adapter(AdUnitMeasurements.class, annotations, "stat");
        k_2.e(adapter2, "");
        measurementsAdapter = adapter2;
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        try {
            k_2.f(reader, "");
            // Starts at 0 so the defaults path has a value to pass when ts is absent; the set bit
            // then makes the constructor use its default instead.
            Long timestamp = 0L;
            reader.beginObject();
            // Bits are cleared for properties with default values that were present in the JSON
            int missingMask = -1;
            String status = null;
            String partner = null;
            String pid = null;
            String rid = null;
            AdUnitMeasurements measurements = null;
            // The outer loop body runs once, since it ends in a return or a throw.
            while (true) {
                while (reader.hasNext()) {
                    switch (reader.selectName(options)) {
                        // Unknown keys are skipped together with their values.
                        case -1 -> {
                            reader.skipName();
                            reader.skipValue();
                        }
                        case 0 -> {
                            timestamp = longAdapter.fromJson(reader);
                            if (timestamp == null) {
                                JsonDataException exception = Util.unexpectedNull(
                                        "ts", "ts", reader
                                );
                                k_2.e(exception, "");
                                throw exception;
                            }
                            // -2 is ~1, clearing bit 0 for ts.
                            missingMask = missingMask & -2;
                        }
                        case 1 -> {
                            status = stringAdapter.fromJson(reader);
                            if (status == null) {
                                JsonDataException exception = Util.unexpectedNull(
                                        "status", "status", reader
                                );
                                k_2.e(exception, "");
                                throw exception;
                            }
                            // -3 is ~2, clearing bit 1 for status.
                            missingMask = missingMask & -3;
                        }
                        case 2 -> {
                            partner = stringAdapter.fromJson(reader);
                            if (partner == null) {
                                JsonDataException exception = Util.unexpectedNull(
                                        "partner", "partner", reader
                                );
                                k_2.e(exception, "");
                                throw exception;
                            }
                        }
                        case 3 -> {
                            pid = stringAdapter.fromJson(reader);
                            if (pid == null) {
                                // Errors report the property name placementId with the JSON key
                                // pid; rid is reported as requestId in the same way.
                                JsonDataException exception = Util.unexpectedNull(
                                        "placementId", "pid", reader
                                );
                                k_2.e(exception, "");
                                throw exception;
                            }
                        }
                        case 4 -> {
                            rid = stringAdapter.fromJson(reader);
                            if (rid == null) {
                                JsonDataException exception = Util.unexpectedNull(
                                        "requestId", "rid", reader
                                );
                                k_2.e(exception, "");
                                throw exception;
                            }
                        }
                        case 5 -> {
                            // There is no null check here: whatever the adapter returns, null
                            // included, is kept and the bit is cleared, so a null is not replaced
                            // by the default.
                            measurements = measurementsAdapter.fromJson(reader);
                            // -33 is ~32, clearing bit 5 for stat.
                            missingMask = missingMask & -33;
                        }
                        default -> {
                        }
                    }
                }

                reader.endObject();
                ImpressionSignal signal;
                // -36 is ~35, meaning bits 0, 1 and 5 were all cleared because ts, status and stat
                // were all present. An object holding only partner, pid and rid leaves -1 and
                // takes the defaults path.
                if (missingMask == -36) {
                    // The unboxing cannot fail because a null ts read throws above.
                    long longValue = timestamp;
                    k_2.c(status);
                    // partner, pid and rid have no tracked bit and must be present on either path.
                    if (partner == null) {
                        JsonDataException exception = Util.missingProperty(
                                "partner", "partner", reader
                        );
                        k_2.e(exception, "");
                        throw exception;
                    }

                    if (pid == null) {
                        JsonDataException exception = Util.missingProperty(
                                "placementId", "pid", reader
                        );
                        k_2.e(exception, "");
                        throw exception;
                    }

                    if (rid == null) {
                        JsonDataException exception = Util.missingProperty(
                                "requestId", "rid", reader
                        );
                        k_2.e(exception, "");
                        throw exception;
                    }

                    signal = new ImpressionSignal(
                            longValue, status, partner, pid, rid, measurements
                    );
                } else {
                    // Some defaults are needed, so use the synthetic defaults constructor
                    Constructor<ImpressionSignal> constructor = this.cachedConstructor;
                    if (constructor == null) {
                        // The signature is the six properties, the int mask and the defaults
                        // marker type.
                        constructor = ImpressionSignal.class.getDeclaredConstructor(
                                Long.TYPE, String.class, String.class, String.class, String.class,
                                AdUnitMeasurements.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                        );
                        this.cachedConstructor = constructor;
                        k_2.e(constructor, "");
                    }

                    Object[] args = new Object[8];
                    // ts and status are passed even when absent (as 0 and null); the mask makes
                    // the constructor replace them.
                    args[0] = timestamp;
                    args[1] = status;
                    if (partner == null) {
                        JsonDataException exception = Util.missingProperty(
                                "partner", "partner", reader
                        );
                        k_2.e(exception, "");
                        throw exception;
                    }

                    args[2] = partner;
                    if (pid == null) {
                        JsonDataException exception = Util.missingProperty(
                                "placementId", "pid", reader
                        );
                        k_2.e(exception, "");
                        throw exception;
                    }

                    args[3] = pid;
                    if (rid == null) {
                        JsonDataException exception = Util.missingProperty(
                                "requestId", "rid", reader
                        );
                        k_2.e(exception, "");
                        throw exception;
                    }

                    args[4] = rid;
                    args[5] = measurements;
                    // Example: partner, pid, rid and ts present gives -1 & -2 = -2, so status and
                    // stat take their defaults while ts is kept.
                    args[6] = missingMask;
                    // The marker slot is always null.
                    args[7] = null;
                    Object instance = constructor.newInstance(args);
                    k_2.e(instance, "");
                    signal = (ImpressionSignal) instance;
                }

                return signal;
            }
        } catch (Throwable error) {
            // Passes the original throwable on unchanged, whether it comes from the reader or from
            // reflection.
            throw rethrow(error);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        ImpressionSignal signal = (ImpressionSignal) value;
        k_2.f(writer, "");
        // Null values are refused with this message instead of being written.
        Objects.requireNonNull(
                signal, "value_ was null! Wrap in .nullSafe() to write nullable values."
        );
        // Every key, stat included, is written in this fixed order.
        writer.beginObject();
        writer.name("ts");
        this.longAdapter.toJson(writer, signal.getTimestamp());
        writer.name("status");
        this.stringAdapter.toJson(writer, signal.getStatus());
        writer.name("partner");
        this.stringAdapter.toJson(writer, signal.getPartner());
        writer.name("pid");
        this.stringAdapter.toJson(writer, signal.getPid());
        writer.name("rid");
        this.stringAdapter.toJson(writer, signal.getRid());
        writer.name("stat");
        // How a null measurements is written depends on the measurements adapter.
        this.measurementsAdapter.toJson(writer, signal.getMeasurements());
        writer.endObject();
    }

    @Override
    public final String toString() {
        k_2.e("GeneratedJsonAdapter(ImpressionSignal)", "");
        // Constant label naming the target class.
        return "GeneratedJsonAdapter(ImpressionSignal)";
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets the throwable leave with its real type and no check.
        throw (T) thrown;
    }
}
