/*
 * Converts DeviceInfo to and from a JSON object with keys b, r, adv and ai5. The nested battery
 * and ram values go through adapters that Moshi supplies for Battery and Ram, and one String
 * adapter serves both string fields. All four keys are required and must be non-null. fromJson
 * reads them in any order, skips unknown keys, and throws JsonDataException for an explicit null
 * or a missing key. toJson writes all four keys in a fixed order. DeviceInfo has no defaults, so
 * there is no bit mask and no reflective constructor here.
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

import l.s.o_2;
import l.x.b.k_2;

public final class DeviceInfoJsonAdapter extends JsonAdapter<DeviceInfo> {
    public final JsonAdapter<Battery> batteryAdapter;
    public final JsonAdapter<Ram> ramAdapter;
    public final JsonReader.Options options;
    /**
     * Obtained under the name advId but also used for ai5.
     */
    public final JsonAdapter<String> stringAdapter;
    public DeviceInfoJsonAdapter(Moshi moshi) {
        k_2.f(moshi, "");
        // This key order fixes case numbers 0 to 3 in fromJson's switch, so the keys cannot be
        // reordered without renumbering those cases.
        JsonReader.Options of = JsonReader.Options.of("b", "r", "adv", "ai5");
        k_2.e(of, "");
        this.options = of;
        JsonAdapter<Battery> adapter = moshi.adapter(Battery.class, o_2.a, "battery");
        k_2.e(adapter, "");
        this.batteryAdapter = adapter;
        JsonAdapter<Ram> adapter2 = moshi.adapter(Ram.class, o_2.a, "ram");
        k_2.e(adapter2, "");
        this.ramAdapter = adapter2;
        JsonAdapter<String> adapter3 = moshi.adapter(String.class, o_2.a, "advId");
        k_2.e(adapter3, "");
        this.stringAdapter = adapter3;
    }

    @Override
    public DeviceInfo fromJson(JsonReader reader) throws IOException {
        k_2.f(reader, "");
        reader.beginObject();
        // Each local stays null until its key is read, and the checks after the loop rely on that
        // to detect missing keys.
        Battery battery = null;
        Ram ram = null;
        String advId = null;
        String ai5Value = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // Unknown keys are skipped with their values. A repeated known key is read again,
                // and the later value replaces the earlier one.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    battery = this.batteryAdapter.fromJson(reader);
                    // An explicit JSON null fails immediately, and the error names both the
                    // property and the JSON key, here battery and b.
                    if (battery == null) {
                        JsonDataException exception = Util.unexpectedNull("battery", "b", reader);
                        k_2.e(exception, "");
                        throw exception;
                    }
                    break;
                case 1:
                    ram = this.ramAdapter.fromJson(reader);
                    if (ram == null) {
                        JsonDataException exception = Util.unexpectedNull("ram", "r", reader);
                        k_2.e(exception, "");
                        throw exception;
                    }
                    break;
                case 2:
                    advId = this.stringAdapter.fromJson(reader);
                    if (advId == null) {
                        JsonDataException exception = Util.unexpectedNull("advId", "adv", reader);
                        k_2.e(exception, "");
                        throw exception;
                    }
                    break;
                case 3:
                    ai5Value = this.stringAdapter.fromJson(reader);
                    if (ai5Value == null) {
                        JsonDataException exception = Util.unexpectedNull("ai5", "ai5", reader);
                        k_2.e(exception, "");
                        throw exception;
                    }
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // The checks run in field order, so input missing both r and ai5 reports r first.
        if (battery == null) {
            JsonDataException exception = Util.missingProperty("battery", "b", reader);
            k_2.e(exception, "");
            throw exception;
        }
        if (ram == null) {
            JsonDataException exception = Util.missingProperty("ram", "r", reader);
            k_2.e(exception, "");
            throw exception;
        }
        if (advId == null) {
            JsonDataException exception = Util.missingProperty("advId", "adv", reader);
            k_2.e(exception, "");
            throw exception;
        }
        if (ai5Value == null) {
            JsonDataException exception = Util.missingProperty("ai5", "ai5", reader);
            k_2.e(exception, "");
            throw exception;
        }
        // All four values are known to be non-null here, both from the in-loop null checks and
        // from the missing-key checks above.
        return new DeviceInfo(battery, ram, advId, ai5Value);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, DeviceInfo deviceInfo) throws IOException {
        k_2.f(jsonWriter, "");
        // A null DeviceInfo fails at once with NullPointerException; wrap the adapter with
        // nullSafe() to write JSON null.
        Objects.requireNonNull(deviceInfo, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("b");
        // The nested objects are written by their own adapters, so their shape comes from those
        // adapters, not from this class.
        this.batteryAdapter.toJson(jsonWriter, deviceInfo.battery);
        jsonWriter.name("r");
        this.ramAdapter.toJson(jsonWriter, deviceInfo.ram);
        jsonWriter.name("adv");
        this.stringAdapter.toJson(jsonWriter, deviceInfo.advId);
        jsonWriter.name("ai5");
        this.stringAdapter.toJson(jsonWriter, deviceInfo.ai5Value);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        k_2.e("GeneratedJsonAdapter(DeviceInfo)", "");
        return "GeneratedJsonAdapter(DeviceInfo)";
    }
}
