/*
 * Reads an API error object into ApiErrorRepresentation, handing "messages" and "validation" to
 * the two adapters it is given and skipping every other key. Writing is not supported and always
 * throws.
 */
package com.pelnono.network.adapter

import com.pelnono.network.apirepresentation.ApiErrorMessage
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class ApiErrorRepresentationJsonAdapter<ValidationErrorT>(
    private val messagesJsonAdapter: JsonAdapter<Array<ApiErrorMessage>>,
    private val validationJsonAdapter: JsonAdapter<ValidationErrorT>
) : JsonAdapter<ApiErrorRepresentation<ValidationErrorT>>() {

    @FromJson
    override fun fromJson(reader: JsonReader): ApiErrorRepresentation<ValidationErrorT> {
        var messages: Array<ApiErrorMessage>? = null
        var validation: ValidationErrorT? = null

        return reader.run {
            beginObject()
            while (hasNext()) {
                when (nextName()) {
                    // If the messages adapter returns null, messages stays unset and becomes an
                    // empty array below.
                    MESSAGES -> messagesJsonAdapter.fromJson(this)?.let { messages = it }
                    VALIDATION -> {
                        // An array sent in place of the validation object is skipped
                        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                            reader.skipValue()
                        } else {
                            validation = validationJsonAdapter.fromJson(reader)
                        }
                    }
                    else -> reader.skipValue()
                }
            }
            endObject()

            // For example, {"validation":[]} yields an empty messages array and a null validation.
            ApiErrorRepresentation(messages ?: emptyArray(), validation)
        }
    }

    /**
     * Declared as returning Nothing because it throws UnsupportedOperationException on every call.
     */
    @ToJson
    override fun toJson(
        writer: JsonWriter,
        representation: ApiErrorRepresentation<ValidationErrorT>?
    ): Nothing = throw UnsupportedOperationException()

    private companion object {
        const val MESSAGES = "messages"
        const val VALIDATION = "validation"
    }
}
