/*
 * Moshi adapter mapping InterstitialPlacementConfig to a JSON object with keys "name", "id" and
 * "ecpm". One string adapter serves both name and id, and a double adapter serves eCPM. fromJson
 * collects the three values in any key order into nullable locals, skipping unrecognised keys,
 * then constructs the config; a JSON null for a field throws immediately, while an absent field
 * throws after the object is closed. toJson writes the three keys in the fixed order name, id,
 * ecpm.
 */
package com.alvarel.sdkone.core.network.model.responses;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import l.s.o_2;

public final class InterstitialPlacementConfigJsonAdapter extends JsonAdapter<InterstitialPlacementConfig> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Double> doubleAdapter;

    public InterstitialPlacementConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "");
        // Table order sets the selectName results: 0 name, 1 id, 2 ecpm; the branches in fromJson
        // depend on these numbers.
        JsonReader.Options options = JsonReader.Options.of("name", "id", "ecpm");
        Intrinsics.checkNotNullExpressionValue(options, "");
        this.options = options;
        // Obtained once for String and reused for both text fields, so any change to it affects
        // name and id alike.
        JsonAdapter<String> nameAdapter = moshi.adapter(String.class, o_2.a, "name");
        Intrinsics.checkNotNullExpressionValue(nameAdapter, "");
        this.stringAdapter = nameAdapter;
        JsonAdapter<Double> eCPMAdapter = moshi.adapter(Double.TYPE, o_2.a, "eCPM");
        Intrinsics.checkNotNullExpressionValue(eCPMAdapter, "");
        this.doubleAdapter = eCPMAdapter;
    }

    @Override
    public InterstitialPlacementConfig fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "");
        jsonReader.beginObject();
        String name = null;
        String id = null;
        // Boxed Double so that null can mean not yet seen; a primitive could not tell an absent
        // ecpm from 0.0.
        Double eCPM = null;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        // Each branch assigns inside its condition, so the value is stored and a
                        // JSON null such as {"ecpm": null} throws right away. Repeated keys keep
                        // the last value.
                        if (index == 2 && (eCPM = this.doubleAdapter.fromJson(jsonReader)) == null) {
                            JsonDataException exception = Util.unexpectedNull("eCPM", "ecpm", jsonReader);
                            Intrinsics.checkNotNullExpressionValue(exception, "");
                            throw exception;
                        }
                    } else if ((id = this.stringAdapter.fromJson(jsonReader)) == null) {
                        JsonDataException exception = Util.unexpectedNull("id", "id", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(exception, "");
                        throw exception;
                    }
                } else if ((name = this.stringAdapter.fromJson(jsonReader)) == null) {
                    JsonDataException exception = Util.unexpectedNull("name", "name", jsonReader);
                    Intrinsics.checkNotNullExpressionValue(exception, "");
                    throw exception;
                }
            } else {
                // Unknown keys are consumed name and value together so the next hasNext sees the
                // following key.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Absence checks run in declaration order, so {"ecpm": 1.5} alone reports "name" as
        // missing first.
        if (name == null) {
            JsonDataException exception = Util.missingProperty("name", "name", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "");
            throw exception;
        }
        if (id == null) {
            JsonDataException exception = Util.missingProperty("id", "id", jsonReader);
            Intrinsics.checkNotNullExpressionValue(exception, "");
            throw exception;
        }
        if (eCPM != null) {
            return new InterstitialPlacementConfig(name, id, eCPM.doubleValue());
        }
        JsonDataException exception = Util.missingProperty("eCPM", "ecpm", jsonReader);
        Intrinsics.checkNotNullExpressionValue(exception, "");
        throw exception;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, InterstitialPlacementConfig interstitialPlacementConfig) throws IOException {
        InterstitialPlacementConfig config = interstitialPlacementConfig;
        Intrinsics.checkNotNullParameter(jsonWriter, "");
        // Null configs are refused here rather than written as JSON null.
        Objects.requireNonNull(config, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, config.name);
        jsonWriter.name("id");
        this.stringAdapter.toJson(jsonWriter, config.id);
        jsonWriter.name("ecpm");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(config.eCPM));
        jsonWriter.endObject();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(49);
        sb.append("GeneratedJsonAdapter(InterstitialPlacementConfig)");
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "");
        return string;
    }
}
