/*
 * Converts PriceComparisonProductApiRepresentation to and from JSON with Moshi's streaming reader
 * and writer. fromJson matches each key against the options table and reads its value through one
 * of three delegate adapters created once in the constructor. It checks that all required
 * properties arrived only after the object closes. toJson writes the same nine keys in a fixed
 * order, so the options table, the when branches and the names in toJson must change together.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class PriceComparisonProductApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<PriceComparisonProductApiRepresentation>() {
    /**
     * selectName returns a key's index in this list, so branch 0 is id and branch 8 is
     * destination; reordering the names alone would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "sort_value", "text_1", "text_2", "text_3",
            "smartphone_image_uri", "tablet_image_uri", "product_clicked_tracking_pixel_url", "destination")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text3")
    private val destinationApiRepresentationAdapter: JsonAdapter<DestinationApiRepresentation> = moshi.adapter(DestinationApiRepresentation::class.java, emptySet(), "destination")
    /**
     * The capacity 61 is the exact length of the result: 21 for the prefix, 39 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("PriceComparisonProductApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): PriceComparisonProductApiRepresentation {
        reader.beginObject()
        var id: String? = null
        var sortValue: String? = null
        var text1: String? = null
        var text2: String? = null
        var text3: String? = null
        var smartphoneImageUri: String? = null
        var tabletImageUri: String? = null
        var productClickedTrackingPixelUrl: String? = null
        var destination: DestinationApiRepresentation? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their value, so extra fields in the
                    // payload are ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A required key that is present with a JSON null fails at once here, and if a
                    // key repeats, the later value overwrites the earlier one.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    sortValue = stringAdapter.fromJson(reader)
                    if (sortValue == null) {
                        throw Util.unexpectedNull("sortValue", "sort_value", reader)
                    }
                }
                2 -> {
                    text1 = stringAdapter.fromJson(reader)
                    if (text1 == null) {
                        throw Util.unexpectedNull("text1", "text_1", reader)
                    }
                }
                3 -> {
                    text2 = stringAdapter.fromJson(reader)
                    if (text2 == null) {
                        throw Util.unexpectedNull("text2", "text_2", reader)
                    }
                }
                // Optional fields are stored as read, so an absent key and an explicit null both
                // leave the field null.
                4 -> text3 = nullableStringAdapter.fromJson(reader)
                5 -> smartphoneImageUri = nullableStringAdapter.fromJson(reader)
                6 -> tabletImageUri = nullableStringAdapter.fromJson(reader)
                7 -> productClickedTrackingPixelUrl = nullableStringAdapter.fromJson(reader)
                8 -> {
                    destination = destinationApiRepresentationAdapter.fromJson(reader)
                    if (destination == null) {
                        throw Util.unexpectedNull("destination", "destination", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run after the whole object is read; for example, a payload with id,
        // sort_value, text_1 and text_2 but no destination passes until the last check and throws
        // there.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (sortValue == null) {
            throw Util.missingProperty("sortValue", "sort_value", reader)
        }
        if (text1 == null) {
            throw Util.missingProperty("text1", "text_1", reader)
        }
        if (text2 == null) {
            throw Util.missingProperty("text2", "text_2", reader)
        }
        if (destination == null) {
            throw Util.missingProperty("destination", "destination", reader)
        }
        return PriceComparisonProductApiRepresentation(id, sortValue, text1, text2, text3,
                smartphoneImageUri, tabletImageUri, productClickedTrackingPixelUrl, destination)
    }

    override fun toJson(writer: JsonWriter, value_: PriceComparisonProductApiRepresentation?) {
        // A null value is rejected with a NullPointerException carrying this message, so the
        // value_!! below cannot fail.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_!!.id)
        writer.name("sort_value")
        stringAdapter.toJson(writer, value_.sortValue)
        writer.name("text_1")
        stringAdapter.toJson(writer, value_.text1)
        writer.name("text_2")
        stringAdapter.toJson(writer, value_.text2)
        // Optional fields are always named, and whether a null value is then written or dropped
        // along with its name follows the writer's serializeNulls setting.
        writer.name("text_3")
        nullableStringAdapter.toJson(writer, value_.text3)
        writer.name("smartphone_image_uri")
        nullableStringAdapter.toJson(writer, value_.smartphoneImageUri)
        writer.name("tablet_image_uri")
        nullableStringAdapter.toJson(writer, value_.tabletImageUri)
        writer.name("product_clicked_tracking_pixel_url")
        nullableStringAdapter.toJson(writer, value_.productClickedTrackingPixelUrl)
        writer.name("destination")
        destinationApiRepresentationAdapter.toJson(writer, value_.destination)
        writer.endObject()
    }
}
