/*
 * Reads and writes Previous as a JSON object with the single key before. fromJson skips unknown
 * keys and fails through Util if before is null or absent. toJson writes that one key.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreviousJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Previous>() {
  private val options: JsonReader.Options = JsonReader.Options.of("before")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "before")

  override fun toString(): String = "GeneratedJsonAdapter(Previous)"

  override fun fromJson(reader: JsonReader): Previous {
    var before: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for before fails here, before the missing-key check at
        // construction.
        0 -> before = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("before", "before",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, before is still null here and missingProperty raises the error.
    return Previous(
        before = before ?: throw Util.missingProperty("before", "before", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: Previous?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("before")
    stringAdapter.toJson(writer, value.before)
    writer.endObject()
  }
}
