/*
 * Reads any JSON object into a new, field-less SignalResponse, ignoring all of its contents, and
 * writes a SignalResponse back as an empty object.
 */
package com.alvarel.sdkone.core.network.model.responses;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;

import l.x.b.k_2;

public final class SignalResponseJsonAdapter extends JsonAdapter {

    public final JsonReader.Options options;

    public SignalResponseJsonAdapter(Moshi moshi) {
        super();
        k_2.f(moshi, "");
        // The options hold no names, so selectName returns -1 for every key. The loop in fromJson
        // therefore skips each name and its value, including nested content.
        JsonReader.Options options = JsonReader.Options.of();
        k_2.e(options, "");
        this.options = options;
    }

    public Object fromJson(JsonReader jsonReader) throws IOException {
        k_2.f(jsonReader, "");

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            if (jsonReader.selectName(this.options) == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new SignalResponse();
    }

    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        SignalResponse signalResponse = (SignalResponse) obj;
        k_2.f(jsonWriter, "");
        // A null value is rejected; callers that need null output must wrap this adapter with
        // nullSafe.
        Objects.requireNonNull(signalResponse, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    public String toString() {
        k_2.e("GeneratedJsonAdapter(SignalResponse)", "");
        return "GeneratedJsonAdapter(SignalResponse)";
    }
}
