/*
 * Converts HoneycombSignal objects to and from JSON objects with the keys module, event, sid,
 * params and uid, using Moshi. The constructor gets one String adapter, shared by the four string
 * fields, and one Map<String, Object> adapter from the supplied Moshi, and both fromJson and
 * toJson hand each value to them. fromJson collects the fields in any order, skips unknown keys
 * and rejects explicit nulls. It then builds the object through the public five-argument
 * constructor, or, when uid was absent, through a defaults constructor found by reflection and
 * cached in a volatile field. toJson writes all five keys in a fixed order.
 */
package com.alvarel.sdkone.core.signals;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.Objects;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class HoneycombSignalJsonAdapter extends JsonAdapter {
    /**
     * Key table whose index order (module 0, event 1, sid 2, params 3, uid 4) matches the branches
     * in fromJson; reordering it means renumbering those branches.
     */
    public final JsonReader.Options options;
    /**
     * Shared by module, event, sid and uid, even though it was requested under the field name
     * "module".
     */
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Map<String, Object>> paramsAdapter;
    /**
     * Defaults constructor, looked up on first need and then reused; volatile so that a value
     * stored by one thread is seen by others, and two racing threads only repeat the lookup.
     */
    public volatile Constructor<HoneycombSignal> cachedConstructor;

    public HoneycombSignalJsonAdapter(Moshi moshi) {
        super();
        // Rejects a null Moshi with an exception before any adapter lookup.
        Intrinsics.checkNotNullParameter(moshi, "");
        JsonReader.Options options = JsonReader.Options.of("module", "event", "sid", "params", "uid");
        Intrinsics.checkNotNullExpressionValue(options, "");
        this.options = options;
        Class<String> stringClass = String.class;
        Set<Annotation> annotations = Collections.emptySet();
        JsonAdapter adapter = moshi.adapter(stringClass, annotations, "module");
        Intrinsics.checkNotNullExpressionValue(adapter, "");
        stringAdapter = adapter;
        // The parameterized Map<String, Object> type lets params hold a map of any JSON values
        // instead of strings only.
        JsonAdapter adapter1 = moshi.adapter(Types.newParameterizedType(
                Map.class, String.class, Object.class
        ), annotations, "params");
        Intrinsics.checkNotNullExpressionValue(adapter1, "");
        this.paramsAdapter = adapter1;
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        try {
            Intrinsics.checkNotNullParameter(reader, "");
            // Fails unless the next token opens a JSON object.
            reader.beginObject();
            // Bits are cleared for properties with default values that were present in the JSON
            int missingMask = -1;
            String module = null;
            String event = null;
            String sid = null;
            Map<String, Object> params = null;
            String uid = null;
            // Keys may arrive in any order, and a repeated key overwrites the earlier value.
            while (reader.hasNext()) {
                // Returns the key's index in options, or -1 for a key not listed there.
                int selectName = reader.selectName(options);
                if (selectName != -1) {
                    if (selectName != 0) {
                        if (selectName != 1) {
                            if (selectName != 2) {
                                if (selectName != 3) {
                                    if (selectName == 4) {
                                        uid = stringAdapter.fromJson(reader);
                                        // An explicit JSON null is rejected at once with
                                        // unexpectedNull; an absent key is only checked after the
                                        // loop.
                                        if (uid == null) {
                                            JsonDataException exception = Util.unexpectedNull("uid", "uid", reader);
                                            Intrinsics.checkNotNullExpressionValue(exception, "");
                                            throw exception;
                                        }
                                        // -17 is ~16, so this clears bit 4 to record that uid was
                                        // present.
                                        missingMask = missingMask & -17;
                                    }
                                } else {
                                    params = paramsAdapter.fromJson(reader);
                                    if (params == null) {
                                        JsonDataException exception = Util.unexpectedNull("params", "params", reader);
                                        Intrinsics.checkNotNullExpressionValue(exception, "");
                                        throw exception;
                                    }
                                }
                            } else {
                                sid = stringAdapter.fromJson(reader);
                                if (sid == null) {
                                    JsonDataException exception = Util.unexpectedNull("sid", "sid", reader);
                                    Intrinsics.checkNotNullExpressionValue(exception, "");
                                    throw exception;
                                }
                            }
                        } else {
                            event = stringAdapter.fromJson(reader);
                            if (event == null) {
                                JsonDataException exception = Util.unexpectedNull("event", "event", reader);
                                Intrinsics.checkNotNullExpressionValue(exception, "");
                                throw exception;
                            }
                        }
                    } else {
                        module = stringAdapter.fromJson(reader);
                        if (module == null) {
                            JsonDataException exception = Util.unexpectedNull("module", "module", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "");
                            throw exception;
                        }
                    }
                } else {
                    // Unknown keys are consumed together with their values so that the reader
                    // stays aligned on the next key.
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            HoneycombSignal signal;
            // An exact match means uid was read. For example, an object with all five keys gives
            // -1 & -17 = -17 and takes the direct constructor.
            if (missingMask == -17) {
                // The four required properties are checked in declaration order, so the first
                // absent one names the error.
                if (module == null) {
                    JsonDataException exception = Util.missingProperty("module", "module", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "");
                    throw exception;
                }
                if (event == null) {
                    JsonDataException exception = Util.missingProperty("event", "event", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "");
                    throw exception;
                }
                if (sid == null) {
                    JsonDataException exception = Util.missingProperty("sid", "sid", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "");
                    throw exception;
                }
                if (params == null) {
                    JsonDataException exception = Util.missingProperty("params", "params", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "");
                    throw exception;
                }
                // uid is non-null here because its bit is cleared only after a non-null read.
                Intrinsics.checkNotNull(uid);
                signal = new HoneycombSignal(module, event, sid, params, uid);
            } else {
                // Some defaults are needed, so use the synthetic defaults constructor
                Constructor<HoneycombSignal> constructor = this.cachedConstructor;
                // The seven-parameter signature is the five properties, an int mask, and the
                // marker type that picks out the defaults constructor.
                if (constructor == null) {
                    constructor = HoneycombSignal.class.getDeclaredConstructor(String.class, String.class, String.class, Map.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.cachedConstructor = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "");
                }
                // Argument slots mirror that signature: five values, then the mask, then null for
                // the marker.
                Object[] args = new Object[7];
                if (module == null) {
                    JsonDataException exception = Util.missingProperty("module", "module", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "");
                    throw exception;
                }
                args[0] = module;
                if (event == null) {
                    JsonDataException exception = Util.missingProperty("event", "event", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "");
                    throw exception;
                }
                args[1] = event;
                if (sid == null) {
                    JsonDataException exception = Util.missingProperty("sid", "sid", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "");
                    throw exception;
                }
                args[2] = sid;
                if (params == null) {
                    JsonDataException exception = Util.missingProperty("params", "params", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "");
                    throw exception;
                }
                args[3] = params;
                // uid may be null here; its set bit in the mask tells the constructor to
                // substitute the default.
                args[4] = uid;
                // Example: JSON without uid leaves missingMask at -1, so every default bit is
                // passed as set.
                args[5] = missingMask;
                args[6] = null;
                // Reflection exceptions, including the one wrapping an error thrown inside the
                // constructor, reach the caller through rethrow below.
                Object instance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(instance, "");
                signal = (HoneycombSignal) instance;
            }
            return signal;
        } catch (Throwable error) {
            // Passes the original throwable on unchanged, checked IOException included, so callers
            // see the reader's own errors.
            throw rethrow(error);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        HoneycombSignal signal = (HoneycombSignal) value;
        Intrinsics.checkNotNullParameter(writer, "");
        // A null value fails with this message; nullable values need the adapter's nullSafe
        // wrapper.
        Objects.requireNonNull(signal, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // Every property is written, uid included, in this fixed order whatever the order of the
        // input.
        writer.beginObject();
        writer.name("module");
        stringAdapter.toJson(writer, signal.getModule());
        writer.name("event");
        stringAdapter.toJson(writer, signal.getEvent());
        writer.name("sid");
        stringAdapter.toJson(writer, signal.getSid());
        writer.name("params");
        // params goes through the Map<String, Object> adapter rather than the string one.
        paramsAdapter.toJson(writer, signal.getParams());
        writer.name("uid");
        stringAdapter.toJson(writer, signal.getUid());
        writer.endObject();
    }

    @Override
    public final String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(HoneycombSignal)", "");
        // Constant label naming the target class.
        return "GeneratedJsonAdapter(HoneycombSignal)";
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to a type variable is erased, so nothing is checked and the throwable leaves
        // with its real type; the declared return value is never produced.
        throw (T) thrown;
    }
}
