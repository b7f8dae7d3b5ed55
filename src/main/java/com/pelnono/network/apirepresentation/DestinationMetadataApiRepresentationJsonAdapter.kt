/*
 * Maps the snake_case metadata object, whose utms and exploration definition arrive nested, onto
 * the flat DestinationMetadataApiRepresentation. fromJson walks names with the fields helper and
 * stores scalars in a map keyed by JSON name. Nested utm and top-display keys get a prefix, so
 * "utms":{"referrer":"x"} is stored as utm_referrer. The two nested objects are kept in locals,
 * and the value is built positionally at the end. toJson rebuilds the nesting, which is what lets
 * the two directions round-trip.
 */
package com.pelnono.network.apirepresentation

import com.pelnono.network.adapter.CriteriaApiRepresentationJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads and writes a destination's metadata object with its nested utms, pre-filled fields and exploration definition. */
class DestinationMetadataApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DestinationMetadataApiRepresentation>() {

  /**
   * Built directly, like the criteria adapter below, rather than looked up through Moshi.
   */
  private val preFilledFieldsAdapter = PreFilledFieldsApiRepresentationJsonAdapter(moshi)

  private val criteriaAdapter = CriteriaApiRepresentationJsonAdapter()

  override fun toString(): String = "GeneratedJsonAdapter(DestinationMetadataApiRepresentation)"

  /**
   * These three helpers return null for a JSON null token. Otherwise they call nextLong,
   * nextString or nextBoolean, which throw when the token cannot be read as that type.
   */
  private fun JsonReader.long(): Long? = if (peek() == JsonReader.Token.NULL) nextNull() else nextLong()

  private fun JsonReader.string(): String? = if (peek() == JsonReader.Token.NULL) nextNull() else nextString()

  private fun JsonReader.boolean(): Boolean? = if (peek() == JsonReader.Token.NULL) nextNull() else nextBoolean()

  /** Reads the fields of a nested object by name; a null object reads nothing. */
  private fun JsonReader.fields(read: (String) -> Unit) {
    // A null object reads nothing. A whole metadata value of null therefore yields an object with
    // every field null.
    if (peek() == JsonReader.Token.NULL) {
      nextNull<Any>()
      return
    }
    beginObject()
    // Each read callback must consume the value that follows the name, either by reading it or by
    // skipValue. Otherwise the next nextName would land on a value.
    while (hasNext()) read(nextName())
    endObject()
  }

  override fun fromJson(reader: JsonReader): DestinationMetadataApiRepresentation {
    // Keys never seen stay out of the map and read back as null when the object is built. A
    // repeated key keeps its last value.
    val v = HashMap<String, Any?>()
    var preFilledFields: PreFilledFieldsApiRepresentation? = null
    var criteria: CriteriaApiRepresentation? = null
    // "hash_code" feeds hashCodeValue, utms and top_display children are stored under prefixed
    // keys, and exploration_definition's section becomes exploration_section. Unknown names at
    // both levels are skipped. A JSON null for pre_filled_fields leaves it null without calling
    // its adapter.
    reader.fields { name ->
      when (name) {
        "comment_id", "event_id", "group_id", "merchant_id", "thread_id", "thread_type_id", "thread_update_id", "user_id",
        "additional_info_id" -> v[name] = reader.long()
        "append_debug_info_to_body" -> v[name] = reader.boolean()
        "field_name", "field_type", "group_name", "hash_code", "query", "section", "tab", "url", "username", "recipient",
        "subject", "body", "web_view_url", "web_view_title", "web_view_screen_name" -> v[name] = reader.string()
        "utms" -> reader.fields { v["utm_$it"] = reader.string() }
        "pre_filled_fields" -> preFilledFields = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else preFilledFieldsAdapter.fromJson(reader)
        "exploration_definition" -> reader.fields { part ->
          when (part) {
            "section" -> v["exploration_section"] = reader.string()
            "top_display" -> reader.fields { v["top_display_$it"] = reader.string() }
            "criteria" -> criteria = criteriaAdapter.fromJson(reader)
            else -> reader.skipValue()
          }
        }
        else -> reader.skipValue()
      }
    }
    // Arguments are positional and must follow the constructor's parameter order exactly. Each
    // cast matches the helper that stored that key, so an absent key casts null.
    return DestinationMetadataApiRepresentation(
        v["comment_id"] as Long?, v["event_id"] as Long?, v["field_name"] as String?, v["field_type"] as String?,
        v["group_id"] as Long?, v["group_name"] as String?, v["hash_code"] as String?, v["merchant_id"] as Long?,
        v["query"] as String?, v["section"] as String?, v["tab"] as String?, v["thread_id"] as Long?,
        v["thread_type_id"] as Long?, v["thread_update_id"] as Long?, v["url"] as String?, v["username"] as String?,
        v["user_id"] as Long?, v["additional_info_id"] as Long?, v["recipient"] as String?, v["subject"] as String?,
        v["body"] as String?, v["append_debug_info_to_body"] as Boolean?, v["web_view_url"] as String?,
        v["web_view_title"] as String?, v["web_view_screen_name"] as String?, v["utm_thread_list"] as String?,
        v["utm_referrer"] as String?, preFilledFields, v["exploration_section"] as String?, v["top_display_title"] as String?,
        v["top_display_image_url"] as String?, v["top_display_template"] as String?, criteria
    )
  }

  /**
   * Writes utms on every call, even when both utm values are null. pre_filled_fields is written
   * only when present. exploration_definition is written only when criteria is present, even if
   * the top display texts are null.
   */
  override fun toJson(writer: JsonWriter, value: DestinationMetadataApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // JsonWriter.value with a null argument writes a null value. Whether that key appears in the
    // output then depends on the writer's serializeNulls setting.
    writer.name("comment_id").value(value.commentId).name("event_id").value(value.eventId)
    writer.name("field_name").value(value.fieldName).name("field_type").value(value.fieldType)
    writer.name("group_id").value(value.groupId).name("group_name").value(value.groupName)
    writer.name("hash_code").value(value.hashCodeValue).name("merchant_id").value(value.merchantId)
    writer.name("query").value(value.query).name("section").value(value.section).name("tab").value(value.tab)
    writer.name("thread_id").value(value.threadId).name("thread_type_id").value(value.threadTypeId)
    writer.name("thread_update_id").value(value.threadUpdateId).name("url").value(value.url)
    writer.name("username").value(value.username).name("user_id").value(value.userId)
    writer.name("additional_info_id").value(value.additionalInfoId).name("recipient").value(value.recipient)
    writer.name("subject").value(value.subject).name("body").value(value.body)
    writer.name("append_debug_info_to_body").value(value.appendDebugInfoToBody)
    writer.name("web_view_url").value(value.webViewUrl).name("web_view_title").value(value.webViewTitle)
    writer.name("web_view_screen_name").value(value.webViewScreenName)
    // Written as the nested object that fromJson reads back into the utm_thread_list and
    // utm_referrer keys.
    writer.name("utms").beginObject().name("thread_list").value(value.utmThreadList).name("referrer").value(value.utmReferrer).endObject()
    // writer.name returns the writer, so the nested adapter writes its value right after the name.
    value.preFilledFields?.let { preFilledFieldsAdapter.toJson(writer.name("pre_filled_fields"), it) }
    value.criteria?.let { criteria ->
      writer.name("exploration_definition").beginObject().name("section").value(value.explorationSection)
      writer.name("top_display").beginObject().name("title").value(value.topDisplayTitle)
          .name("image_url").value(value.topDisplayImageUrl).name("template").value(value.topDisplayTemplate).endObject()
      // The criteria object must be written before the exploration_definition object is closed on
      // the next line.
      criteriaAdapter.toJson(writer.name("criteria"), criteria)
      writer.endObject()
    }
    // Closes the outer metadata object opened at the start of toJson.
    writer.endObject()
  }
}
