/*
 * Reads and writes ThreadListingContextApiRepresentation as a JSON object with the keys
 * sort_direction and context_items. The string goes through one Moshi adapter and the item list
 * through a list adapter for ContextItemApiRepresentation. fromJson gathers each key into a local
 * and builds the object only after the closing brace, so key order does not matter.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ThreadListingContextApiRepresentationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ThreadListingContextApiRepresentation>() {

  /**
   * selectName returns a matched key's index in this list, so the cases 0 and 1 in fromJson depend
   * on this order; unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sort_direction", "context_items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sortDirection")

  private val listOfContextItemApiRepresentationAdapter:
      JsonAdapter<List<ThreadListingContextApiRepresentation.ContextItemApiRepresentation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ThreadListingContextApiRepresentation.ContextItemApiRepresentation::class.java), emptySet(),
      "contextItems")

  /**
   * 59 is the exact length: 21 for the prefix, 37 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(59) {
    append("GeneratedJsonAdapter(")
        .append("ThreadListingContextApiRepresentation")
        .append(')')
  }

  override fun fromJson(reader: JsonReader): ThreadListingContextApiRepresentation {
    var sortDirection: String? = null
    var contextItems:
        List<ThreadListingContextApiRepresentation.ContextItemApiRepresentation>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key keeps its last value, and an explicit JSON null for either key throws at
      // once, naming both the property and the key.
      when (reader.selectName(options)) {
        0 -> sortDirection = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("sortDirection", "sort_direction", reader)
        1 -> contextItems = listOfContextItemApiRepresentationAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("contextItems", "context_items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, which is reported here as a missing
    // property rather than as a null value.
    return ThreadListingContextApiRepresentation(
        sortDirection = sortDirection ?: throw Util.missingProperty("sortDirection", "sort_direction",
            reader),
        contextItems = contextItems ?: throw Util.missingProperty("contextItems", "context_items",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ThreadListingContextApiRepresentation?) {
    // Null is refused rather than written as JSON null, so nullable output needs the nullSafe
    // wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sort_direction")
    stringAdapter.toJson(writer, value_.sortDirection)
    writer.name("context_items")
    listOfContextItemApiRepresentationAdapter.toJson(writer, value_.contextItems)
    writer.endObject()
  }
}
