/*
 * Reads and writes a Next as a JSON object whose only member is the string "after". fromJson walks
 * the object, keeps the value of "after" and skips any other name, then throws if "after" was null
 * or absent. toJson writes that one member and refuses a null Next.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Next>() {
  /**
   * selectName returns 0 for "after" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("after")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "after")

  override fun toString(): String = "GeneratedJsonAdapter(Next)"

  override fun fromJson(reader: JsonReader): Next {
    var after: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "after" appears twice, the later value overwrites the earlier one.
        0 -> after = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("after", "after",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Next(
        after = after ?: throw Util.missingProperty("after", "after", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: Next?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("after")
    stringAdapter.toJson(writer, value.after)
    writer.endObject()
  }
}
