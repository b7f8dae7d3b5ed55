/*
 * Reads and writes the title's display information as JSON. line_1 is the only required key:
 * reading fails on an explicit null, and a check after the object ends fails if the key never
 * appeared. The two bold-range integers and the two optional strings accept either absence or
 * null. Unknown keys are skipped, and toJson always writes all five keys in the options order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class PriceComparisonTitleApiRepresentation_DisplayInformationApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<PriceComparisonTitleApiRepresentation.DisplayInformationApiRepresentation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("line_1", "line_1_bold_start", "line_1_bold_length",
            "line_2", "image_uri")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "line1")
    /**
     * The boxed Integer type lets a JSON null come back as null instead of failing, as it would
     * for a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "line1BoldStart")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "line2")
    /**
     * 95 is the exact length of the result: 21 for the prefix, 73 for the dotted class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(95) {
        append("GeneratedJsonAdapter(").append("PriceComparisonTitleApiRepresentation.DisplayInformationApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): PriceComparisonTitleApiRepresentation.DisplayInformationApiRepresentation {
        reader.beginObject()
        var line1: String? = null
        var line1BoldStart: Int? = null
        var line1BoldLength: Int? = null
        var line2: String? = null
        var imageUri: String? = null
        while (reader.hasNext()) {
            // selectName yields the key's index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    line1 = stringAdapter.fromJson(reader)
                    if (line1 == null) {
                        throw Util.unexpectedNull("line1", "line_1", reader)
                    }
                }
                // Bold start and length are stored as read, with no range check against line1.
                1 -> line1BoldStart = nullableIntAdapter.fromJson(reader)
                2 -> line1BoldLength = nullableIntAdapter.fromJson(reader)
                3 -> line2 = nullableStringAdapter.fromJson(reader)
                4 -> imageUri = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"line_2":"x"} reads line2 but fails here because line_1 never appeared.
        if (line1 == null) {
            throw Util.missingProperty("line1", "line_1", reader)
        }
        return PriceComparisonTitleApiRepresentation.DisplayInformationApiRepresentation(line1, line1BoldStart,
                line1BoldLength, line2, imageUri)
    }

    override fun toJson(writer: JsonWriter, value_: PriceComparisonTitleApiRepresentation.DisplayInformationApiRepresentation?) {
        // Rejects null up front with a NullPointerException, so value_!! below cannot throw.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("line_1")
        stringAdapter.toJson(writer, value_!!.line1)
        writer.name("line_1_bold_start")
        nullableIntAdapter.toJson(writer, value_.line1BoldStart)
        writer.name("line_1_bold_length")
        nullableIntAdapter.toJson(writer, value_.line1BoldLength)
        writer.name("line_2")
        nullableStringAdapter.toJson(writer, value_.line2)
        writer.name("image_uri")
        nullableStringAdapter.toJson(writer, value_.imageUri)
        writer.endObject()
    }
}
