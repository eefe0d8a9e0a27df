/*
 * Converts an object with the keys "name" and "bc" into a Strategy. "name" is read as a
 * StrategyType through the Moshi adapter for that type, and "bc" as an int burst count. A bit mask
 * records which keys appeared. When both appeared, the public constructor is used; otherwise a
 * constructor that also takes the mask is found by reflection, stored in a field and reused.
 */
package com.alvarel.sdkone.core.network.model.responses;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import ads.sdk.core.mediation.config.model.types.StrategyType;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import l.s.o_2;
import l.x.b.k_2;

public final class StrategyJsonAdapter extends JsonAdapter {

    public final JsonReader.Options options;
    public final JsonAdapter<StrategyType> nameAdapter;
    public final JsonAdapter<Integer> burstCountAdapter;
    /**
     * Filled on the first read that lacks a key and reused afterwards; volatile so a value stored
     * by one thread is visible to others.
     */
    public volatile Constructor<Strategy> constructorCache;

    public StrategyJsonAdapter(Moshi moshi) {
        super();
        k_2.f(moshi, "");
        JsonReader.Options options = JsonReader.Options.of("name", "bc");
        k_2.e(options, "");
        this.options = options;
        JsonAdapter<StrategyType> adapter = moshi.adapter(StrategyType.class, o_2.a, "name");
        k_2.e(adapter, "");
        this.nameAdapter = adapter;
        JsonAdapter<Integer> adapter2 = moshi.adapter(Integer.TYPE, o_2.a, "burstCount");
        k_2.e(adapter2, "");
        this.burstCountAdapter = adapter2;
    }

    public Object fromJson(JsonReader jsonReader) {
        try {
            k_2.f(jsonReader, "");

            StrategyType name = null;
            // Starts at 0 rather than null, so when "bc" is absent a non-null Integer still
            // reaches the int parameter of the reflective constructor. Its mask bit stays set in
            // that case.
            Integer num = 0;
            // Bit 1 stands for name and bit 2 for bc; each is cleared only after a non-null value
            // is read.
            int mask = -1;


            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        name = this.nameAdapter.fromJson(jsonReader);
                        if (name == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("name", "name", jsonReader);
                            k_2.e(unexpectedNull, "");
                            throw unexpectedNull;
                        }
                        mask &= ~1;
                        break;
                    case 1:
                        num = this.burstCountAdapter.fromJson(jsonReader);
                        if (num == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("burstCount", "bc", jsonReader);
                            k_2.e(unexpectedNull, "");
                            throw unexpectedNull;
                        }
                        mask &= ~2;
                        break;
                }
            }
            jsonReader.endObject();
            // -1 with bits 1 and 2 cleared is -4. Only name present gives -2, only bc gives -3,
            // and neither gives -1; each of these takes the reflective path.
            if (mask == -4) {
                k_2.c(name);
                return new Strategy(name, num.intValue());
            }
            Constructor constructor = this.constructorCache;
            if (constructor == null) {
                // The signature is StrategyType, int burst count, int mask and the marker type.
                constructor = Strategy.class.getDeclaredConstructor(StrategyType.class, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorCache = constructor;
                k_2.e(constructor, "");
            }
            // name is still null here when its key was absent, and it is passed as null with bit 1
            // left set in the mask.
            Object instance = constructor.newInstance(name, num, Integer.valueOf(mask), null);
            k_2.e(instance, "");
            return (Strategy) instance;
        } catch (Throwable thrown) {
            // JsonDataException and reflection failures propagate unwrapped, even though fromJson
            // declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Strategy strategy = (Strategy) obj;
        k_2.f(jsonWriter, "");
        Objects.requireNonNull(strategy, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("name");
        this.nameAdapter.toJson(jsonWriter, strategy.getName());
        jsonWriter.name("bc");
        // The burst count is boxed to pass through the Integer adapter under the key "bc",
        // matching the read options.
        this.burstCountAdapter.toJson(jsonWriter, Integer.valueOf(strategy.getBurstCount()));
        jsonWriter.endObject();
    }

    public String toString() {
        k_2.e("GeneratedJsonAdapter(Strategy)", "");
        return "GeneratedJsonAdapter(Strategy)";
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
