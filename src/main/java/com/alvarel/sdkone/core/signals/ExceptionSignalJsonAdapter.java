/*
 * Converts ExceptionSignal to and from a JSON object with keys ts, loc, data and stack_trace.
 * fromJson reads the keys in any order, rejects explicit nulls, and tracks in a bit mask which of
 * the four appeared. When all four are present it uses the plain constructor. Otherwise a defaults
 * constructor, found by reflection and cached, receives the mask and fills in the absent fields
 * itself. No key is required on input: even {} goes to the defaults constructor with every mask
 * bit set. toJson writes all four keys in a fixed order.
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
import java.util.Objects;

import l.s.o_2;
import l.x.b.k_2;

public final class ExceptionSignalJsonAdapter extends JsonAdapter<ExceptionSignal> {
    /**
     * The defaults constructor, looked up by reflection on the first fromJson call that needs it
     * and reused afterwards. volatile makes the stored value visible across threads.
     */
    public volatile Constructor<ExceptionSignal> cachedConstructor;
    public final JsonReader.Options options;
    /**
     * One String adapter serves loc, data and stack_trace.
     */
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Long> tsAdapter;
    public ExceptionSignalJsonAdapter(Moshi moshi) {
        k_2.f(moshi, "");
        JsonReader.Options of = JsonReader.Options.of("ts", "loc", "data", "stack_trace");
        k_2.e(of, "");
        this.options = of;
        JsonAdapter<Long> adapter = moshi.adapter(Long.TYPE, o_2.a, "ts");
        k_2.e(adapter, "");
        this.tsAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, o_2.a, "loc");
        k_2.e(adapter2, "");
        this.stringAdapter = adapter2;
    }

    @Override
    public ExceptionSignal fromJson(JsonReader reader) {
        // Every throwable, including IOException and checked reflection exceptions, is rethrown
        // unchanged through sneakyThrow. An exception thrown inside the ExceptionSignal
        // constructor on the reflective path arrives wrapped in InvocationTargetException.
        try {
            k_2.f(reader, "");
            // This is only a placeholder. When ts is absent, this 0 is passed to the defaults
            // constructor, and the set bit 0 makes that constructor use its own default.
            Long ts = 0L;
            reader.beginObject();
            // A cleared bit marks a field with a default value that was present in the JSON.
            int mask = -1;
            String loc = null;
            String data = null;
            String stackTrace = null;
            while (reader.hasNext()) {
                // selectName returns the key's index in options, or -1 for an unlisted key. A
                // repeated key overwrites its earlier value, and clearing its bit again changes
                // nothing.
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        ts = this.tsAdapter.fromJson(reader);
                        if (ts == null) {
                            JsonDataException exception = Util.unexpectedNull("ts", "ts", reader);
                            k_2.e(exception, "");
                            throw exception;
                        }
                        // Bits 0 to 3 track ts, loc, data and stack_trace, in the same order as
                        // options.
                        mask &= ~1;
                        break;
                    case 1:
                        loc = this.stringAdapter.fromJson(reader);
                        if (loc == null) {
                            JsonDataException exception = Util.unexpectedNull("loc", "loc", reader);
                            k_2.e(exception, "");
                            throw exception;
                        }
                        mask &= ~2;
                        break;
                    case 2:
                        data = this.stringAdapter.fromJson(reader);
                        if (data == null) {
                            JsonDataException exception = Util.unexpectedNull("data_", "data", reader);
                            k_2.e(exception, "");
                            throw exception;
                        }
                        mask &= ~4;
                        break;
                    case 3:
                        stackTrace = this.stringAdapter.fromJson(reader);
                        if (stackTrace == null) {
                            JsonDataException exception = Util.unexpectedNull("stackTrace", "stack_trace", reader);
                            k_2.e(exception, "");
                            throw exception;
                        }
                        mask &= ~8;
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            ExceptionSignal signal;
            // -16 is -1 with bits 0 through 3 cleared, meaning all four keys were read. For
            // example, input with only ts and loc leaves -1 & ~1 & ~2 = -4. Bits 2 and 3 stay set,
            // so the else branch runs and the constructor defaults data and stackTrace.
            if (mask == -16) {
                long longValue = ts;
                // None of these can be null here, because each bit is cleared only after a
                // non-null read.
                k_2.c(loc);
                k_2.c(data);
                k_2.c(stackTrace);
                signal = new ExceptionSignal(longValue, loc, data, stackTrace);
            } else {
                Constructor<ExceptionSignal> constructor = this.cachedConstructor;
                if (constructor == null) {
                    // The parameter types are the four fields, the int mask and Moshi's marker
                    // type. This lookup runs only while the cache is empty.
                    constructor = ExceptionSignal.class.getDeclaredConstructor(long.class, String.class, String.class,
                            String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.cachedConstructor = constructor;
                    k_2.e(constructor, "");
                }
                // Absent strings are passed as null and an absent ts as 0; the set mask bits tell
                // the constructor to replace them. The trailing null fills the marker parameter.
                ExceptionSignal instance = constructor.newInstance(ts, loc, data, stackTrace, mask, null);
                k_2.e(instance, "");
                signal = instance;
            }
            return signal;
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; its return type only lets this be written as a
            // throw statement.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, ExceptionSignal exceptionSignal) throws IOException {
        k_2.f(jsonWriter, "");
        // A null ExceptionSignal fails at once with NullPointerException; wrap the adapter with
        // nullSafe() to write JSON null.
        Objects.requireNonNull(exceptionSignal, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("ts");
        // All four keys are written on every call, in options order, even though fromJson accepts
        // any of them being absent.
        this.tsAdapter.toJson(jsonWriter, Long.valueOf(exceptionSignal.getTimestamp()));
        jsonWriter.name("loc");
        this.stringAdapter.toJson(jsonWriter, exceptionSignal.getLocation());
        jsonWriter.name("data");
        this.stringAdapter.toJson(jsonWriter, exceptionSignal.getData());
        jsonWriter.name("stack_trace");
        this.stringAdapter.toJson(jsonWriter, exceptionSignal.getStackTrace());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        k_2.e("GeneratedJsonAdapter(ExceptionSignal)", "");
        return "GeneratedJsonAdapter(ExceptionSignal)";
    }

    // Rethrows checked reflection and I/O exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged, and
        // the compiler does not require it to be declared.
        throw (T) thrown;
    }
}
