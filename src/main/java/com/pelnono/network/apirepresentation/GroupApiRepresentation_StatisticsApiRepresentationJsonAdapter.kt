/*
 * Converts the JSON statistics object of a group to and from StatisticsApiRepresentation. Every
 * count is optional, so one nullable Int adapter, created once from Moshi, serves all four
 * properties in both directions. fromJson accepts the keys in any order, skips unknown keys and
 * never throws for an absent count. toJson writes the four counts in a fixed key order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GroupApiRepresentation_StatisticsApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupApiRepresentation.StatisticsApiRepresentation>() {
    /**
     * Positions 0 to 3 in this list select the when branches in fromJson, so the list order and
     * those branches must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active_deal_count",
            "active_voucher_count", "comment_count", "thread_count")

    /**
     * The boxed Int type lets any count be a JSON null, which stays null in the model.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "activeDealCount")

    /**
     * 72 is the exact result length: 21 for the prefix, 50 for the dotted type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(72) {
        append("GeneratedJsonAdapter(")
        append("GroupApiRepresentation.StatisticsApiRepresentation")
        append(')')
    }

    /**
     * An empty JSON object gives statistics whose counts are all null; the toData mapping later
     * turns such nulls into 0.
     */
    override fun fromJson(reader: JsonReader): GroupApiRepresentation.StatisticsApiRepresentation {
        reader.beginObject()
        var activeDealCount: Int? = null
        var activeVoucherCount: Int? = null
        var commentCount: Int? = null
        var threadCount: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> activeDealCount = nullableIntAdapter.fromJson(reader)
                1 -> activeVoucherCount = nullableIntAdapter.fromJson(reader)
                2 -> commentCount = nullableIntAdapter.fromJson(reader)
                3 -> threadCount = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GroupApiRepresentation.StatisticsApiRepresentation(
                activeDealCount = activeDealCount,
                activeVoucherCount = activeVoucherCount,
                commentCount = commentCount,
                threadCount = threadCount
                )
    }

    /**
     * A null value is refused; wrapping with nullSafe is needed to write a null statistics object.
     */
    override fun toJson(writer: JsonWriter, value: GroupApiRepresentation.StatisticsApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active_deal_count")
        nullableIntAdapter.toJson(writer, value.activeDealCount)
        writer.name("active_voucher_count")
        nullableIntAdapter.toJson(writer, value.activeVoucherCount)
        writer.name("comment_count")
        nullableIntAdapter.toJson(writer, value.commentCount)
        writer.name("thread_count")
        nullableIntAdapter.toJson(writer, value.threadCount)
        writer.endObject()
    }
}
