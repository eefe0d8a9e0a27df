/*
 * Converts AdValueSignal objects to and from a JSON object with keys ts, status, partner, pid, rid
 * and ad_value, using sub-adapters that the constructor obtains from Moshi. fromJson reads the
 * keys in any order and records in a bit mask whether ts and status appeared. It then builds the
 * signal through the plain constructor when both appeared, or through a defaults constructor found
 * by reflection when either is absent. partner, pid, rid and ad_value are required on both paths.
 * toJson writes all six keys in a fixed order. The cached constructor is the only field that
 * changes after construction.
 */
package com.alvarel.sdkone.core.signals;

import com.google.android.gms.ads.AdValue;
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

public final class AdValueSignalJsonAdapter extends JsonAdapter<AdValueSignal> {
    public final JsonAdapter<AdValue> adValueAdapter;
    /**
     * The defaults constructor, looked up by reflection on the first fromJson call that needs it
     * and reused afterwards. volatile makes a value stored by one thread visible to others. It
     * stays null while every input carries both ts and status.
     */
    public volatile Constructor<AdValueSignal> cachedConstructor;
    /**
     * Key table for selectName. Each key's position here is its case number in fromJson's switch,
     * so reordering the keys means renumbering those cases.
     */
    public final JsonReader.Options options;
    /**
     * This one String adapter serves status, partner, pid and rid alike; the JSON keys come from
     * options and from the names written in toJson.
     */
    public final JsonAdapter<String> statusAdapter;
    public final JsonAdapter<Long> tsAdapter;

    public AdValueSignalJsonAdapter(Moshi moshi) {
        k_2.f(moshi, "");
        JsonReader.Options of = JsonReader.Options.of("ts", "status", "partner", "pid", "rid", "ad_value");
        k_2.e(of, "");
        this.options = of;
        JsonAdapter<Long> adapter = moshi.adapter(Long.TYPE, o_2.a, "ts");
        k_2.e(adapter, "");
        this.tsAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, o_2.a, "status");
        k_2.e(adapter2, "");
        this.statusAdapter = adapter2;
        JsonAdapter<AdValue> adapter3 = moshi.adapter(AdValue.class, o_2.a, "adValue");
        k_2.e(adapter3, "");
        this.adValueAdapter = adapter3;
    }

    @Override
    public AdValueSignal fromJson(JsonReader reader) {
        // Every throwable, including IOException from the reader and checked reflection
        // exceptions, is rethrown unchanged through sneakyThrow, so this override needs no throws
        // clause. On the reflective path, Constructor.newInstance wraps an exception thrown inside
        // the AdValueSignal constructor in InvocationTargetException.
        try {
            k_2.f(reader, "");
            // This is only a placeholder. When ts is absent, this 0 goes to the defaults
            // constructor, and the set bit 0 makes that constructor use its own default instead.
            Long ts = 0L;
            reader.beginObject();
            // A cleared bit marks a field with a default value that was present in the JSON.
            int mask = -1;
            String status = null;
            String partner = null;
            String placementId = null;
            String requestId = null;
            AdValue adValue = null;
            while (reader.hasNext()) {
                // selectName returns the key's index in options, or -1 for a key not listed there.
                // A repeated key is read again, and its later value overwrites the earlier one.
                switch (reader.selectName(this.options)) {
                    // An unknown key is skipped together with its whole value, so extra fields in
                    // the input are ignored.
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
                        // Bit 0 tracks ts and bit 1 tracks status; only these two fields change
                        // the mask.
                        mask &= ~1;
                        break;
                    case 1:
                        status = this.statusAdapter.fromJson(reader);
                        if (status == null) {
                            JsonDataException exception = Util.unexpectedNull("status", "status", reader);
                            k_2.e(exception, "");
                            throw exception;
                        }
                        mask &= ~2;
                        break;
                    case 2:
                        // partner, pid and rid never touch the mask because they have no default;
                        // a missing key is caught after the loop instead.
                        partner = this.statusAdapter.fromJson(reader);
                        if (partner == null) {
                            JsonDataException exception = Util.unexpectedNull("partner", "partner", reader);
                            k_2.e(exception, "");
                            throw exception;
                        }
                        break;
                    case 3:
                        placementId = this.statusAdapter.fromJson(reader);
                        if (placementId == null) {
                            JsonDataException exception = Util.unexpectedNull("placementId", "pid", reader);
                            k_2.e(exception, "");
                            throw exception;
                        }
                        break;
                    case 4:
                        requestId = this.statusAdapter.fromJson(reader);
                        if (requestId == null) {
                            JsonDataException exception = Util.unexpectedNull("requestId", "rid", reader);
                            k_2.e(exception, "");
                            throw exception;
                        }
                        break;
                    case 5:
                        adValue = this.adValueAdapter.fromJson(reader);
                        if (adValue == null) {
                            JsonDataException exception = Util.unexpectedNull("adValue", "ad_value", reader);
                            k_2.e(exception, "");
                            throw exception;
                        }
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            AdValueSignal signal;
            // -4 is -1 with bits 0 and 1 cleared, meaning both ts and status were read. For
            // example, input with status but no ts leaves -1 & ~2 = -3, so the else branch runs.
            if (mask == -4) {
                long longValue = ts;
                // status cannot be null here, because bit 1 is cleared only after a non-null read.
                k_2.c(status);
                // Required fields are checked after the loop, so the error for a missing key names
                // both the property and its JSON key.
                if (partner == null) {
                    JsonDataException exception = Util.missingProperty("partner", "partner", reader);
                    k_2.e(exception, "");
                    throw exception;
                }
                if (placementId == null) {
                    JsonDataException exception = Util.missingProperty("placementId", "pid", reader);
                    k_2.e(exception, "");
                    throw exception;
                }
                if (requestId == null) {
                    JsonDataException exception = Util.missingProperty("requestId", "rid", reader);
                    k_2.e(exception, "");
                    throw exception;
                }
                if (adValue == null) {
                    JsonDataException exception = Util.missingProperty("adValue", "ad_value", reader);
                    k_2.e(exception, "");
                    throw exception;
                }
                signal = new AdValueSignal(longValue, status, partner, placementId, requestId, adValue);
            } else {
                // The eight parameter types are the six fields, the int mask and Moshi's
                // DEFAULT_CONSTRUCTOR_MARKER type. The marker type picks out the defaults
                // constructor rather than the plain one.
                Constructor<AdValueSignal> constructor = this.cachedConstructor;
                if (constructor == null) {
                    constructor = AdValueSignal.class.getDeclaredConstructor(long.class, String.class, String.class,
                            String.class, String.class, AdValue.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.cachedConstructor = constructor;
                    k_2.e(constructor, "");
                }
                Object[] args = new Object[8];
                // When absent, ts is still 0 and status may be null. The set bits in args[6] tell
                // the constructor to substitute its defaults for these placeholders.
                args[0] = ts;
                args[1] = status;
                if (partner == null) {
                    JsonDataException exception = Util.missingProperty("partner", "partner", reader);
                    k_2.e(exception, "");
                    throw exception;
                }
                args[2] = partner;
                if (placementId == null) {
                    JsonDataException exception = Util.missingProperty("placementId", "pid", reader);
                    k_2.e(exception, "");
                    throw exception;
                }
                args[3] = placementId;
                if (requestId == null) {
                    JsonDataException exception = Util.missingProperty("requestId", "rid", reader);
                    k_2.e(exception, "");
                    throw exception;
                }
                args[4] = requestId;
                if (adValue == null) {
                    JsonDataException exception = Util.missingProperty("adValue", "ad_value", reader);
                    k_2.e(exception, "");
                    throw exception;
                }
                args[5] = adValue;
                args[6] = mask;
                // The marker parameter carries no value, so null is passed.
                args[7] = null;
                AdValueSignal instance = constructor.newInstance(args);
                k_2.e(instance, "");
                signal = instance;
            }
            return signal;
        } catch (Throwable thrown) {
            // sneakyThrow's RuntimeException return type lets this be written as a throw
            // statement; the call itself never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, AdValueSignal adValueSignal) throws IOException {
        k_2.f(jsonWriter, "");
        // A null signal fails at once with NullPointerException. A caller that wants JSON null
        // written must wrap this adapter with nullSafe().
        Objects.requireNonNull(adValueSignal, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("ts");
        // Keys are written in the same order as options. ts and status are written on every call,
        // even though fromJson treats them as optional.
        this.tsAdapter.toJson(jsonWriter, Long.valueOf(adValueSignal.getTimestamp()));
        jsonWriter.name("status");
        this.statusAdapter.toJson(jsonWriter, adValueSignal.getStatus());
        jsonWriter.name("partner");
        this.statusAdapter.toJson(jsonWriter, adValueSignal.getPartner());
        jsonWriter.name("pid");
        this.statusAdapter.toJson(jsonWriter, adValueSignal.getPid());
        jsonWriter.name("rid");
        this.statusAdapter.toJson(jsonWriter, adValueSignal.getRid());
        jsonWriter.name("ad_value");
        this.adValueAdapter.toJson(jsonWriter, adValueSignal.getAdValue());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        k_2.e("GeneratedJsonAdapter(AdValueSignal)", "");
        return "GeneratedJsonAdapter(AdValueSignal)";
    }

    // Rethrows checked reflection and I/O exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is, and
        // the compiler does not require it to be declared.
        throw (T) thrown;
    }
}
