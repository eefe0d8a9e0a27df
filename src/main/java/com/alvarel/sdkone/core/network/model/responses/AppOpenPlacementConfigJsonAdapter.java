/*
 * Reads and writes AppOpenPlacementConfig as a JSON object with the keys name, id and ecpm, all
 * required. The constructor builds one String adapter shared by name and id and one primitive
 * double adapter; fromJson collects the three values in nullable locals and builds the object only
 * after the closing brace, while toJson writes the keys back in that fixed order.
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

public final class AppOpenPlacementConfigJsonAdapter extends JsonAdapter {
    /**
     * selectName returns 0 for name, 1 for id and 2 for ecpm; the nested index checks in fromJson
     * depend on that order.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Double> doubleAdapter;


    public AppOpenPlacementConfigJsonAdapter(Moshi moshi) {
        super();
        JsonReader.Options options = JsonReader.Options.of("name", "id", "ecpm");
        this.options = options;
        Set<Annotation> annotations = Collections.emptySet();
        JsonAdapter adapter = moshi.adapter(String.class, annotations, "name");
        this.stringAdapter = adapter;
        Class cls = Double.TYPE;
        JsonAdapter adapter2 = moshi.adapter(cls, annotations, "eCPM");
        this.doubleAdapter = adapter2;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String name = null;
        String id = null;
        // Boxed so that null can mean the key has not been seen yet.
        Double eCPM = null;
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject();
                // Missing keys are reported in the order name, id, ecpm, and only the first absent
                // one is named; for example {"name":"a","id":"b"} passes the first two checks and
                // throws missingProperty for ecpm.
                if (name != null) {
                    if (id != null) {
                        if (eCPM != null) {
                            return new AppOpenPlacementConfig(name, id, eCPM.doubleValue());
                        }
                        throw Util.missingProperty("eCPM", "ecpm", reader);
                    }
                    throw Util.missingProperty("id", "id", reader);
                }
                throw Util.missingProperty("name", "name", reader);
            }
            int index = reader.selectName(this.options);
            // An unknown key yields -1 and is skipped with its value; a repeated known key simply
            // overwrites the earlier value.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            // Not reached with these three options, since selectName returns only
                            // -1 through 2.
                            continue;
                        } else {
                            // An explicit null for any key throws unexpectedNull instead of
                            // leaving the property missing.
                            eCPM = this.doubleAdapter.fromJson(reader);
                            if (eCPM != null) {
                                continue;
                            } else {
                                throw Util.unexpectedNull("eCPM", "ecpm", reader);
                            }
                        }
                    } else {
                        id = this.stringAdapter.fromJson(reader);
                        if (id != null) {
                            continue;
                        } else {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                    }
                } else {
                    name = this.stringAdapter.fromJson(reader);
                    if (name != null) {
                        continue;
                    } else {
                        throw Util.unexpectedNull("name", "name", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        AppOpenPlacementConfig appOpenPlacementConfig = (AppOpenPlacementConfig) value;
        // Writes all three keys every time; a null value itself is rejected before anything is
        // written.
        Objects.requireNonNull(appOpenPlacementConfig, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("name");
        stringAdapter.toJson(writer, appOpenPlacementConfig.name);
        writer.name("id");
        stringAdapter.toJson(writer, appOpenPlacementConfig.id);
        writer.name("ecpm");
        this.doubleAdapter.toJson(writer, Double.valueOf(appOpenPlacementConfig.ecpm));
        writer.endObject();
    }

    @Override
    public final String toString() {
        String description = (new StringBuilder(44)).append("GeneratedJsonAdapter(").append("AppOpenPlacementConfig").append(")").toString();
        return description;
    }
}
