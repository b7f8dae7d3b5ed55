package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Custom adapter to gracefully handle data in ApiErrorRepresentation that differs from the
 * regular spec.
 * ApiErrorRepresentation may contain a value for the validation key that is an array instead of
 * the expected type. Such a value is skipped, so error responses that do not follow the spec can
 * still be read.
 */
class ApiErrorRepresentationJsonAdapter<ValidationErrorT>(
    @JvmField val messagesJsonAdapter: JsonAdapter<Array<ApiErrorMessage>>,
    @JvmField val validationJsonAdapter: JsonAdapter<ValidationErrorT>
) : JsonAdapter<ApiErrorRepresentation<ValidationErrorT>>() {

  private companion object {
    const val MESSAGES = "messages"
    const val VALIDATION = "validation"
  }

  override fun toJson(
      writer: JsonWriter,
      value: ApiErrorRepresentation<ValidationErrorT>?
  ) = throw UnsupportedOperationException()

  override fun fromJson(reader: JsonReader): ApiErrorRepresentation<ValidationErrorT> {
    var messages: Array<ApiErrorMessage>? = null
    var validation: ValidationErrorT? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.nextName()) {
        // A null messages value keeps the array already read, so a later null entry cannot erase
        // an earlier one.
        MESSAGES -> messages = messagesJsonAdapter.fromJson(reader) ?: messages
        VALIDATION -> when (reader.peek()) {
          // An array here does not fit the validation type. Skipping it leaves validation as it
          // was, which is null if it was never set.
          JsonReader.Token.BEGIN_ARRAY -> reader.skipValue()
          else -> validation = validationJsonAdapter.fromJson(reader)
        }
        else -> reader.skipValue()
      }
    }
    reader.endObject()

    // Missing or null messages become an empty array, so callers never get null messages.
    return ApiErrorRepresentation(messages = messages ?: emptyArray(), validation = validation)
  }
}
