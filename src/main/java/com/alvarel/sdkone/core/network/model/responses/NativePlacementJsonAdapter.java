/*
 * Moshi adapter translating NativePlacement to and from a three-key JSON object. The constructor
 * builds the key table and fetches a string adapter, reused for name and id, plus a double adapter
 * for eCPM. fromJson fills nullable locals as keys arrive in any order, skips keys outside the
 * table, and builds the placement only once all three are non-null. toJson emits name, id and ecpm
 * in that order.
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

public final class NativePlacementJsonAdapter extends JsonAdapter<NativePlacement> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Double> doubleAdapter;

    public NativePlacementJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "");
        // Positions in this table are the indexes selectName hands back (name 0, id 1, ecpm 2),
        // and fromJson's nested branches test those exact numbers.
        JsonReader.Options options = JsonReader.Options.of("name", "id", "ecpm");
        Intrinsics.checkNotNullExpressionValue(options, "");
        this.options = options;
        JsonAdapter<String> nameAdapter = moshi.adapter(String.class, o_2.a, "name");
        Intrinsics.checkNotNullExpressionValue(nameAdapter, "");
        this.stringAdapter = nameAdapter;
        JsonAdapter<Double> eCPMAdapter = moshi.adapter(Double.TYPE, o_2.a, "eCPM");
        Intrinsics.checkNotNullExpressionValue(eCPMAdapter, "");
        this.doubleAdapter = eCPMAdapter;
    }

    @Override
    public NativePlacement fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "");
        jsonReader.beginObject();
        String name = null;
        String id = null;
        // Kept boxed so null marks a missing ecpm; a primitive would turn absence into 0.0.
        Double eCPM = null;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        // The assignment happens inside the test, so the field is stored and a
                        // null value like {"ecpm": null} fails immediately; a duplicate key
                        // overwrites the earlier one.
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
                // Skipping both the name and its value keeps the reader positioned at the next
                // key.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Missing-field checks follow endObject in name, id, eCPM order; given {"id": "x"}, the
        // error names "name".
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
            return new NativePlacement(name, id, eCPM.doubleValue());
        }
        JsonDataException exception = Util.missingProperty("eCPM", "ecpm", jsonReader);
        Intrinsics.checkNotNullExpressionValue(exception, "");
        throw exception;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, NativePlacement nativePlacement) throws IOException {
        NativePlacement placement = nativePlacement;
        Intrinsics.checkNotNullParameter(jsonWriter, "");
        // A null placement is refused instead of being written as JSON null.
        Objects.requireNonNull(placement, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, placement.name);
        jsonWriter.name("id");
        this.stringAdapter.toJson(jsonWriter, placement.id);
        jsonWriter.name("ecpm");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(placement.eCPM));
        jsonWriter.endObject();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(35);
        sb.append("GeneratedJsonAdapter(NativePlacement)");
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "");
        return string;
    }
}
