/*
 * Reads and writes BannerPlacement as a JSON object with the keys name, id, type and ecpm, all
 * required. The constructor resolves a String adapter shared by name and id plus primitive int and
 * double adapters; fromJson fills boxed locals as keys arrive in any order and builds the object
 * only after the closing brace, and toJson writes the four keys back in the options order.
 */
package com.alvarel.sdkone.core.network.model.responses;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class BannerPlacementJsonAdapter extends JsonAdapter {
    /**
     * Index 0 is name, 1 id, 2 type and 3 ecpm, matching the switch cases in fromJson.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Double> doubleAdapter;


    public BannerPlacementJsonAdapter(Moshi moshi) {
        super();
        JsonReader.Options options = JsonReader.Options.of("name", "id", "type", "ecpm");
        this.options = options;
        Set<Annotation> annotations = Collections.emptySet();
        JsonAdapter adapter = moshi.adapter(String.class, annotations, "name");
        this.stringAdapter = adapter;
        Class cls = Integer.TYPE;
        JsonAdapter adapter2 = moshi.adapter(cls, annotations, "type");
        this.intAdapter = adapter2;
        Class cls2 = Double.TYPE;
        JsonAdapter adapter3 = moshi.adapter(cls2, annotations, "eCPM");
        this.doubleAdapter = adapter3;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String name = null;
        String id = null;
        // Boxed so that null means the key has not been read yet; a key that is present can't
        // leave these null, because null values throw.
        Integer type = null;
        Double eCPM = null;
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject();
                // Missing keys are checked in the order name, id, type, ecpm and only the first is
                // reported; for example {"name":"n","id":"i","ecpm":1.5} fails with
                // missingProperty for type even though ecpm is present.
                if (name != null) {
                    if (id != null) {
                        if (type != null) {
                            int intValue = type.intValue();
                            if (eCPM != null) {
                                return new BannerPlacement(name, id, intValue, eCPM.doubleValue());
                            }
                            throw Util.missingProperty("eCPM", "ecpm", reader);
                        }
                        throw Util.missingProperty("type", "type", reader);
                    }
                    throw Util.missingProperty("id", "id", reader);
                }
                throw Util.missingProperty("name", "name", reader);
            }
            switch (reader.selectName(this.options)) {
                // Keys this model does not know are skipped along with their values, so they don't
                // break parsing.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    name = this.stringAdapter.fromJson(reader);
                    if (name != null) {
                        break;
                    } else {
                        // An explicit JSON null is treated as an error rather than as an absent
                        // key.
                        throw Util.unexpectedNull("name", "name", reader);
                    }
                case 1:
                    id = this.stringAdapter.fromJson(reader);
                    if (id != null) {
                        break;
                    } else {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                case 2:
                    type = this.intAdapter.fromJson(reader);
                    if (type != null) {
                        break;
                    } else {
                        throw Util.unexpectedNull("type", "type", reader);
                    }
                case 3:
                    eCPM = this.doubleAdapter.fromJson(reader);
                    if (eCPM != null) {
                        break;
                    } else {
                        throw Util.unexpectedNull("eCPM", "ecpm", reader);
                    }
            }
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        BannerPlacement bannerPlacement = (BannerPlacement) value;
        // A null BannerPlacement is rejected; every field is then written, with type passed as a
        // boxed Integer.
        Objects.requireNonNull(bannerPlacement, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("name");
        this.stringAdapter.toJson(writer, bannerPlacement.name);
        writer.name("id");
        this.stringAdapter.toJson(writer, bannerPlacement.id);
        writer.name("type");
        this.intAdapter.toJson(writer, Integer.valueOf(bannerPlacement.type));
        writer.name("ecpm");
        this.doubleAdapter.toJson(writer, Double.valueOf(bannerPlacement.eCPM));
        writer.endObject();
    }

    @Override
    public final String toString() {
        // Produces GeneratedJsonAdapter(BannerPlacement), the label shown when the adapter is
        // printed.
        String description = (new StringBuilder(44)).append("GeneratedJsonAdapter(").append("BannerPlacement").append(")").toString();
        return description;
    }
}
