/*
 * Reads and writes RewardedPlacementConfig as an object with the keys "name", "id" and "ecpm". All
 * three keys are required. A JSON null throws as soon as it is read, and a key still absent when
 * the object ends throws after endObject, with checks in the order name, id, ecpm. One string
 * adapter serves both string fields, a double adapter handles ecpm, and unknown keys are skipped.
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

import l.s.o_2;
import l.x.b.k_2;

public final class RewardedPlacementConfigJsonAdapter extends JsonAdapter {

    public final JsonReader.Options options;

    public final JsonAdapter<String> stringAdapter;
    /**
     * Obtained for the primitive double type. The value is unboxed when the config is built and
     * boxed again when it is written.
     */
    public final JsonAdapter<Double> doubleAdapter;

    public RewardedPlacementConfigJsonAdapter(Moshi moshi) {
        super();
        k_2.f(moshi, "");
        JsonReader.Options options = JsonReader.Options.of("name", "id", "ecpm");
        k_2.e(options, "");
        this.options = options;
        JsonAdapter<String> adapter = moshi.adapter(String.class, o_2.a, "name");
        k_2.e(adapter, "");
        this.stringAdapter = adapter;
        JsonAdapter<Double> adapter2 = moshi.adapter(Double.TYPE, o_2.a, "eCPM");
        k_2.e(adapter2, "");
        this.doubleAdapter = adapter2;
    }

    public Object fromJson(JsonReader jsonReader) throws IOException {
        k_2.f(jsonReader, "");

        // Each local stays null until its key is read. After the loop, that null is how a missing
        // property is detected.
        String str = null;
        String str2 = null;
        Double d = null;

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    // A repeated key replaces the earlier value, so the last occurrence wins.
                    str = this.stringAdapter.fromJson(jsonReader);
                    if (str == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("name", "name", jsonReader);
                        k_2.e(unexpectedNull, "");
                        throw unexpectedNull;
                    }
                    break;
                case 1:
                    str2 = this.stringAdapter.fromJson(jsonReader);
                    if (str2 == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("id", "id", jsonReader);
                        k_2.e(unexpectedNull, "");
                        throw unexpectedNull;
                    }
                    break;
                case 2:
                    d = this.doubleAdapter.fromJson(jsonReader);
                    if (d == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("eCPM", "ecpm", jsonReader);
                        k_2.e(unexpectedNull, "");
                        throw unexpectedNull;
                    }
                    break;
            }
        }
        jsonReader.endObject();
        // name is checked first, so an object lacking both name and id reports only name.
        if (str == null) {
            JsonDataException missingProperty = Util.missingProperty("name", "name", jsonReader);
            k_2.e(missingProperty, "");
            throw missingProperty;
        } else if (str2 == null) {
            JsonDataException missingProperty = Util.missingProperty("id", "id", jsonReader);
            k_2.e(missingProperty, "");
            throw missingProperty;
        } else if (d != null) {
            // Reached only when all three values are non-null, so unboxing d cannot fail here.
            return new RewardedPlacementConfig(str, str2, d.doubleValue());
        } else {
            JsonDataException missingProperty = Util.missingProperty("eCPM", "ecpm", jsonReader);
            k_2.e(missingProperty, "");
            throw missingProperty;
        }
    }

    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        RewardedPlacementConfig rewardedPlacementConfig = (RewardedPlacementConfig) obj;
        k_2.f(jsonWriter, "");
        // A null config is rejected; callers that need null output must wrap this adapter with
        // nullSafe.
        Objects.requireNonNull(rewardedPlacementConfig, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, rewardedPlacementConfig.name);
        jsonWriter.name("id");
        this.stringAdapter.toJson(jsonWriter, rewardedPlacementConfig.id);
        jsonWriter.name("ecpm");
        // eCPM is boxed to pass through the Double adapter; the keys match the read options.
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(rewardedPlacementConfig.eCPM));
        jsonWriter.endObject();
    }

    public String toString() {
        // A capacity of 45 is exactly the length of the joined text: 20 characters plus 25.
        String sb = new StringBuilder(45).append("GeneratedJsonAdapter").append("(RewardedPlacementConfig)").toString();
        k_2.e(sb, "");
        return sb;
    }
}
