/*
 * Moshi adapter for BaseTemplate. Its option list is empty, so reading skips every key and returns
 * a default instance, and writing emits an empty object.
 */
package com.alvarel.sdkone.commons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BaseTemplateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaseTemplate>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): BaseTemplate {
        reader.beginObject()
        while (reader.hasNext()) {
            // With no names in options, selectName returns -1 for every key, so each name and
            // value pair is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The result always has version left at its null default.
        return BaseTemplate()
    }

    override fun toJson(writer: JsonWriter, value_: BaseTemplate?) {
        // A null value throws IllegalArgumentException; wrapping the adapter with nullSafe()
        // writes JSON null instead.
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BaseTemplate)"
}
