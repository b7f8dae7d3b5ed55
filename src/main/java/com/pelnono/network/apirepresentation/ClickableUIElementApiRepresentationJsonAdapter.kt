/*
 * Reads and writes ClickableUIElementApiRepresentation as a JSON object with the keys label and
 * destination. fromJson reads the object key by key, matching each name against options and
 * passing the value to a String adapter or a nullable destination adapter. Both adapters are taken
 * from the Moshi instance once, at construction, and reused on every call. toJson writes the two
 * keys in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClickableUIElementApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClickableUIElementApiRepresentation>() {

    /**
     * The indices here are the cases of selectName below: 0 is label and 1 is destination, so
     * reordering these names would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "destination")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "label")

    private val nullableDestinationApiRepresentationAdapter:
        JsonAdapter<DestinationApiRepresentation?> =
        moshi.adapter(DestinationApiRepresentation::class.java, emptySet(), "destination")

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("ClickableUIElementApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): ClickableUIElementApiRepresentation {
        var label: String? = null
        var destination: DestinationApiRepresentation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for label fails here, while an absent label fails
                    // after the loop as a missing property.
                    label = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("label", "label", reader)
                }
                1 -> {
                    destination = nullableDestinationApiRepresentationAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClickableUIElementApiRepresentation(
                label = label ?: throw Util.missingProperty("label", "label", reader),
                destination = destination
        )
    }

    override fun toJson(writer: JsonWriter, value: ClickableUIElementApiRepresentation?) {
        val representation = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, representation.label)
        writer.name("destination")
        nullableDestinationApiRepresentationAdapter.toJson(writer, representation.destination)

        writer.endObject()
    }
}
