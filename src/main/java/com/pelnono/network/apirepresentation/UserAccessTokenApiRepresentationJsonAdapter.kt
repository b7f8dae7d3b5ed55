/*
 * Reads and writes UserAccessTokenApiRepresentation as a JSON object with the keys "token" and
 * "secret", in the form of a Moshi generated adapter. fromJson walks the object once, matching
 * each name to an index in options and storing the two strings. It builds the result only after
 * endObject. toJson writes both fields in a fixed order. One String adapter, taken from the Moshi
 * instance at construction, serves both directions.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserAccessTokenApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserAccessTokenApiRepresentation>() {
  /**
   * selectName returns 0 for "token" and 1 for "secret" in this order, so the when branches in
   * fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "secret")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("UserAccessTokenApiRepresentation").append(')')
  }

  override fun fromJson(reader: JsonReader): UserAccessTokenApiRepresentation {
    var token: String? = null
    var tokenSecret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws unexpectedNull rather than being stored, and a repeated key
        // overwrites the earlier value.
        0 ->
            token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
                reader)

        // The JSON key "secret" fills the property tokenSecret, which is why the error gives both
        // names.
        1 ->
            tokenSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenSecret",
                "secret", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the object leaves its variable null, so the result is never built with a
    // missing field and missingProperty is thrown instead.
    return UserAccessTokenApiRepresentation(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        tokenSecret = tokenSecret ?: throw Util.missingProperty("tokenSecret", "secret", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserAccessTokenApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    // The property tokenSecret is written under "secret", so output read back through fromJson
    // lands in the same field.
    writer.name("secret")
    stringAdapter.toJson(writer, value.tokenSecret)
    writer.endObject()
  }
}
