/*
 * Converts ApiErrorMessage to and from JSON with Moshi. fromJson walks the object's keys, matches
 * "code" and "message" through options, skips any other key together with its value, and builds
 * the message from what it found, so an absent field stays null. toJson writes both fields in
 * order and throws on a null message.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiErrorMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ApiErrorMessage>() {
    /**
     * selectName gives 0 for "code" and 1 for "message", in this order; reordering these names
     * would misroute the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    /** A code sent as a numeric string reads as that number. */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(ApiErrorMessage)"

    override fun fromJson(reader: JsonReader): ApiErrorMessage {
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key, such as a "details" field, is skipped with its whole value
                    // so that the loop reaches the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiErrorMessage(code = code, message = message)
    }

    override fun toJson(writer: JsonWriter, value: ApiErrorMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
