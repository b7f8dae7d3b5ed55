/*
 * Converts a destination between JSON and DestinationApiRepresentation. fromJson reads names in
 * any order into local nullables, using the string adapters for scalars and the metadata adapter
 * for the nested object. It builds the result only after endObject, when the required id and type
 * are checked. toJson writes all seven keys in a fixed order, passing absent optional values to
 * nullable adapters.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Builds the metadata adapter itself rather than asking Moshi for it, so metadata always goes
 * through the snake_case handling of DestinationMetadataApiRepresentationJsonAdapter.
 */
class DestinationApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DestinationApiRepresentation>() {
  /**
   * Option indexes 0 to 6 must stay in the same order as the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "url", "path",
      "tags", "label", "metadata")

  /**
   * Used through nullSafe() in both directions. Its own toJson throws on null, and its own
   * fromJson turns a JSON null into an all-null object.
   */
  private val metadataAdapter = DestinationMetadataApiRepresentationJsonAdapter(moshi)

  /**
   * Moshi's String adapter returns null for a JSON null. The id and type branches therefore add
   * their own null check, and the nullable adapter below differs from this one only in its
   * declared Kotlin type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("DestinationApiRepresentation").append(')') }

  /**
   * Example: {"id":"a","type":"thread","foo":1} skips foo and yields url, path, tags, label and
   * metadata all null. For a repeated key, the last value wins.
   */
  override fun fromJson(reader: JsonReader): DestinationApiRepresentation {
    var id: String? = null
    var type: String? = null
    var url: String? = null
    var path: String? = null
    var tags: List<String>? = null
    var label: String? = null
    var metadata: DestinationMetadataApiRepresentation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for id or type fails here with unexpectedNull. An absent key fails only
        // after the loop, with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> url = nullableStringAdapter.fromJson(reader)
        3 -> path = nullableStringAdapter.fromJson(reader)
        4 -> tags = nullableListOfStringAdapter.fromJson(reader)
        5 -> label = nullableStringAdapter.fromJson(reader)
        // Through nullSafe, "metadata": null gives null metadata, not an empty metadata object.
        6 -> metadata = metadataAdapter.nullSafe().fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object must be closed before the required checks, so the reader is positioned after it
    // when the value is returned.
    reader.endObject()
    // id and type are required; a payload without either fails here.
    return DestinationApiRepresentation(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        url = url,
        path = path,
        tags = tags,
        label = label,
        metadata = metadata
    )
  }

  override fun toJson(writer: JsonWriter, value: DestinationApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("path")
    nullableStringAdapter.toJson(writer, value.path)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value.tags)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("metadata")
    // With nullSafe, absent metadata is written as a null value instead of throwing.
    metadataAdapter.nullSafe().toJson(writer, value.metadata)
    writer.endObject()
  }
}
