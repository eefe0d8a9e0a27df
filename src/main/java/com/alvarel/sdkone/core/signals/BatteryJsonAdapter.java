/*
 * Reads and writes Battery as a JSON object that holds one int under the key l. fromJson skips
 * unknown keys and throws JsonDataException for an explicit null or a missing l. toJson writes
 * exactly that one key.
 */
package com.alvarel.sdkone.core.signals;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

public final class BatteryJsonAdapter extends JsonAdapter<Battery> {
    public final JsonAdapter<Integer> levelAdapter;
    public final JsonReader.Options options;
    public BatteryJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "");
        JsonReader.Options of = JsonReader.Options.of("l");
        Intrinsics.checkNotNullExpressionValue(of, "");
        this.options = of;
        // Integer.TYPE asks Moshi for its primitive int adapter rather than a boxed Integer one.
        JsonAdapter<Integer> adapter = moshi.adapter(Integer.TYPE, Collections.emptySet(), "level");
        Intrinsics.checkNotNullExpressionValue(adapter, "");
        this.levelAdapter = adapter;
    }

    @Override
    public Battery fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "");
        reader.beginObject();
        // level stays null until l is read, and the check after the loop relies on that to detect
        // a missing key.
        Integer level = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // Keys other than l are skipped together with their values. If l appears twice, the
            // last value wins.
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (index == 0) {
                level = this.levelAdapter.fromJson(reader);
                // An explicit "l": null fails here, naming the property level and the key l.
                if (level == null) {
                    JsonDataException exception = Util.unexpectedNull("level", "l", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "");
                    throw exception;
                }
            }
        }
        reader.endObject();
        // An object without l, such as {}, fails here instead of producing a default level.
        if (level == null) {
            JsonDataException exception = Util.missingProperty("level", "l", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "");
            throw exception;
        }
        // level is non-null at this point, so unboxing it for the int parameter cannot throw.
        return new Battery(level);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Battery battery) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "");
        // A null Battery fails at once with NullPointerException; wrap the adapter with nullSafe()
        // to write JSON null.
        Objects.requireNonNull(battery, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("l");
        this.levelAdapter.toJson(jsonWriter, Integer.valueOf(battery.level));
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(Battery)", "");
        return "GeneratedJsonAdapter(Battery)";
    }
}
