/*
 * Converts ThreadPreValidationResultApiRepresentation to and from a JSON object with the keys
 * "result", "destination" and "screen_info". fromJson reads each key once, finds its index in
 * options, and hands the value to a child adapter that the constructor got from the same Moshi
 * instance. Only result is required; destination and screen_info stay null when they are absent.
 * toJson writes the three keys in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi Adapter class for the ThreadPreValidationResultApiRepresentation object
 */
class ThreadPreValidationResultApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThreadPreValidationResultApiRepresentation>() {

    /**
     * selectName returns positions in this list, so the when branches in fromJson must keep this
     * order: "screen_info" is 2.
     */
    private val options = JsonReader.Options.of("result",
        "destination",
        "screen_info")

    private val stringAdapter = moshi.adapter<String>(String::class.java,
        emptySet(), "result")

    /**
     * A missing "destination" key and an explicit JSON null both leave destination null.
     */
    private val nullableDestinationApiRepresentationAdapter =
        moshi.adapter<DestinationApiRepresentation?>(DestinationApiRepresentation::class.java,
            emptySet(), "destination")

    private val nullableScreenInfoApiRepresentationAdapter =
        moshi.adapter<ThreadPreValidationResultApiRepresentation.ScreenInfoApiRepresentation?>(
            ThreadPreValidationResultApiRepresentation.ScreenInfoApiRepresentation::class.java,
            emptySet(), "screenInfo")

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("ThreadPreValidationResultApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): ThreadPreValidationResultApiRepresentation {
        var result: String? = null
        var destination: DestinationApiRepresentation? = null
        var screenInfo: ThreadPreValidationResultApiRepresentation.ScreenInfoApiRepresentation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "result": null fails here at once, while a missing key fails
                    // only after the loop, when the object has been fully read.
                    result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "result", "result", reader)
                }
                1 -> destination = nullableDestinationApiRepresentationAdapter.fromJson(reader)
                2 -> screenInfo = nullableScreenInfoApiRepresentationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it cannot match, so skipName reads it
                    // first; skipValue then discards the value, even a nested object, so unknown
                    // server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key may appear anywhere in the object, so required values are checked only after
        // endObject.
        return ThreadPreValidationResultApiRepresentation(
            result = result ?: throw Util.missingProperty("result", "result", reader),
            destination = destination,
            screenInfo = screenInfo
        )
    }

    /**
     * A null value throws rather than writing JSON null; callers who need null use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ThreadPreValidationResultApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value?.result)
        writer.name("destination")
        nullableDestinationApiRepresentationAdapter.toJson(writer, value?.destination)
        writer.name("screen_info")
        nullableScreenInfoApiRepresentationAdapter.toJson(writer, value?.screenInfo)
        writer.endObject()
    }
}
