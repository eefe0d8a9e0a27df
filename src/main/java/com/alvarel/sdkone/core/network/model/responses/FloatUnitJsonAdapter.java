/*
 * Reads and writes FloatUnit as a one-key JSON object, delegating the "type" value to the adapter
 * Moshi supplies for FloatUnitType. fromJson accepts the key among others in any order, ignores
 * unknown ones, and fails with a JsonDataException if "type" is null or never appears. toJson
 * writes only the "type" key.
 */
package com.alvarel.sdkone.core.network.model.responses;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import app.sdk.ads.core.config.floor.unit.FloatUnitType;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import l.s.o_2;

public final class FloatUnitJsonAdapter extends JsonAdapter<FloatUnit> {
    public final JsonReader.Options options;
    public final JsonAdapter<FloatUnitType> typeAdapter;

    public FloatUnitJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "");
        JsonReader.Options options = JsonReader.Options.of("type");
        Intrinsics.checkNotNullExpressionValue(options, "");
        this.options = options;
        JsonAdapter<FloatUnitType> typeAdapter = moshi.adapter(FloatUnitType.class, o_2.a, "type");
        Intrinsics.checkNotNullExpressionValue(typeAdapter, "");
        this.typeAdapter = typeAdapter;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public FloatUnit fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "");
        jsonReader.beginObject();
        FloatUnitType type = null;
        while (jsonReader.hasNext()) {
            // Matches against the single-entry table built in the constructor; any other key
            // yields -1.
            int index = jsonReader.selectName(this.options);
            if (index == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (index == 0 && (type = this.typeAdapter.fromJson(jsonReader)) == null) {
                JsonDataException exception = Util.unexpectedNull("type", "type", jsonReader);
                Intrinsics.checkNotNullExpressionValue(exception, "");
                throw exception;
            }
        }
        jsonReader.endObject();
        // A null here means "type" never appeared, as for the input {}.
        if (type != null) {
            return new FloatUnit(type);
        }
        JsonDataException exception = Util.missingProperty("type", "type", jsonReader);
        Intrinsics.checkNotNullExpressionValue(exception, "");
        throw exception;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, FloatUnit floatUnit) throws IOException {
        FloatUnit floatUnit2 = floatUnit;
        Intrinsics.checkNotNullParameter(jsonWriter, "");
        // A null FloatUnit is refused instead of being written as JSON null.
        Objects.requireNonNull(floatUnit2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("type");
        this.typeAdapter.toJson(jsonWriter, floatUnit2.type);
        jsonWriter.endObject();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(33);
        sb.append("GeneratedJsonAdapter(FloatUnit)");
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "");
        return string;
    }
}
