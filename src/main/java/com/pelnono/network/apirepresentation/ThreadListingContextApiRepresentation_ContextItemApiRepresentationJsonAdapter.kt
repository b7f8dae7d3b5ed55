/*
 * Maps one context item to and from a JSON object with the keys thread_id, display_date,
 * sort_value and list_utm. Three keys are required; list_utm may be missing or null, and either
 * case leaves listUtm null. fromJson accepts the keys in any order and checks the required ones
 * after the object closes, while toJson writes all four in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThreadListingContextApiRepresentation_ContextItemApiRepresentationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ThreadListingContextApiRepresentation.ContextItemApiRepresentation>() {

  private val options: JsonReader.Options = JsonReader.Options.of("thread_id", "display_date",
      "sort_value", "list_utm")

  /**
   * Both thread_id and display_date use this adapter; display_date is copied as-is into
   * displayDateInSeconds, with no unit conversion here.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "threadId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sortValue")

  /**
   * Unlike stringAdapter it accepts JSON null, so list_utm is the only key read below without a
   * null check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "listUtm")

  /**
   * 88 is the exact length: 21 for the prefix, 66 for the nested class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(88) {
    append("GeneratedJsonAdapter(")
        .append("ThreadListingContextApiRepresentation.ContextItemApiRepresentation")
        .append(')')
  }

  override
      fun fromJson(reader: JsonReader): ThreadListingContextApiRepresentation.ContextItemApiRepresentation {
    var threadId: Long? = null
    var displayDateInSeconds: Long? = null
    var sortValue: String? = null
    var listUtm: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> threadId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threadId", "thread_id",
            reader)
        1 -> displayDateInSeconds =
            longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayDateInSeconds",
                  "display_date", reader)
        2 -> sortValue = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("sortValue", "sort_value", reader)
        // If list_utm appears twice, a later null overwrites an earlier string.
        3 -> listUtm = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are checked in argument order and the first one throws, so an object
    // lacking both thread_id and sort_value reports only thread_id.
    return ThreadListingContextApiRepresentation.ContextItemApiRepresentation(
        threadId = threadId ?: throw Util.missingProperty("threadId", "thread_id", reader),
        displayDateInSeconds = displayDateInSeconds ?: throw Util.missingProperty("displayDateInSeconds", "display_date", reader),
        sortValue = sortValue ?: throw Util.missingProperty("sortValue", "sort_value", reader),
        listUtm = listUtm
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: ThreadListingContextApiRepresentation.ContextItemApiRepresentation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("thread_id")
    longAdapter.toJson(writer, value_.threadId)
    writer.name("display_date")
    longAdapter.toJson(writer, value_.displayDateInSeconds)
    writer.name("sort_value")
    stringAdapter.toJson(writer, value_.sortValue)
    writer.name("list_utm")
    // When listUtm is null, Moshi's JsonWriter drops this name unless serializeNulls is on, so the
    // output can have only three keys.
    nullableStringAdapter.toJson(writer, value_.listUtm)
    writer.endObject()
  }
}
