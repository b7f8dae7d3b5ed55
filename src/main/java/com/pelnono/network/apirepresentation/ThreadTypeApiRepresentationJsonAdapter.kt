/*
 * Converts ThreadTypeApiRepresentation to and from a JSON object whose only key, "type_id", holds
 * a number. fromJson needs that key to be present and non-null and skips every other key. toJson
 * writes "type_id" back as the only key. This adapter accepts any Long, and isValid decides
 * whether the id is a known thread type.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThreadTypeApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThreadTypeApiRepresentation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type_id")

    /**
     * The reader reads the value as a long, so a fractional number such as 1.5 fails instead of
     * being rounded.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet(), "id"
    )

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ThreadTypeApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): ThreadTypeApiRepresentation {
        var id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // "type_id": null fails here with both the Kotlin name and the JSON name.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "type_id",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    // Unknown keys are discarded, so extra fields from the server do not cause a
                    // failure.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "type_id" fails only after the whole object has been read.
        return ThreadTypeApiRepresentation(
            id = id ?: throw Util.missingProperty("id", "type_id", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ThreadTypeApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type_id")
        longAdapter.toJson(writer, value?.id)
        writer.endObject()
    }
}
