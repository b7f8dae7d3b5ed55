/*
 * Converts CriteriaApiRepresentation to and from JSON. Reading matches each name against OPTIONS,
 * whose indexes are the positions in FIELD_NAMES, fills the matching typed field and skips
 * explicit nulls. Names outside the list keep their string, number or boolean value in a map,
 * which ends up as one JSON string in unknownFields. Writing emits the known fields in FIELD_NAMES
 * order, then parses unknownFields and writes each entry back as a top-level field, so unknown
 * primitives survive a read followed by a write.
 */
package com.pelnono.network.adapter

import app.logging.LogDispatcher
import app.logging.logErrorWithThrowable
import app.remote.api.RemoteResponseKt
import com.pelnono.network.apirepresentation.CriteriaApiRepresentation
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.math.BigDecimal
import org.json.JSONException
import org.json.JSONObject

class CriteriaApiRepresentationJsonAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): CriteriaApiRepresentation {
        // A HashMap, so the order of unknown fields is not kept.
        val unknownFields = HashMap<String, Any>()

        var query: String? = null
        var tab: String? = null
        var groupId: Long? = null
        var merchantId: Long? = null
        var eventId: Long? = null
        var userId: Long? = null
        var onlyDiscussions: Boolean? = null
        var onlyFeedback: Boolean? = null
        var onlyVouchers: Boolean? = null
        var onlyNonExpired: Boolean? = null
        var onlyOnline: Boolean? = null
        var locationIds: String? = null
        var showClearance: Boolean? = null
        var minPrice: Int? = null
        var maxPrice: Int? = null
        var whereabouts: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name outside OPTIONS and does not consume it, which lets
            // the else branch read it with nextName.
            val index = reader.selectName(OPTIONS)
            // An explicit null on a known field is skipped, so that field stays null and the typed
            // next calls never meet a NULL token.
            if (index >= 0 && reader.peek() == JsonReader.Token.NULL) {
                reader.skipValue()
                continue
            }
            when (index) {
                // Each case number must match the name's position in FIELD_NAMES: "min_price" is
                // at 13, so case 13 fills minPrice.
                0 -> query = reader.nextString()
                1 -> tab = reader.nextString()
                2 -> groupId = reader.nextLong()
                3 -> merchantId = reader.nextLong()
                4 -> eventId = reader.nextLong()
                5 -> userId = reader.nextLong()
                6 -> onlyDiscussions = reader.nextBoolean()
                7 -> onlyFeedback = reader.nextBoolean()
                8 -> onlyVouchers = reader.nextBoolean()
                9 -> onlyNonExpired = reader.nextBoolean()
                10 -> onlyOnline = reader.nextBoolean()
                11 -> locationIds = reader.nextString()
                12 -> showClearance = reader.nextBoolean()
                // nextInt fails on a number that is not a whole value within Int range, such as
                // 9.5.
                13 -> minPrice = reader.nextInt()
                14 -> maxPrice = reader.nextInt()
                15 -> whereabouts = reader.nextString()

                // Unknown names keep their primitive values, anything else is skipped
                else -> {
                    val name = reader.nextName()
                    when (reader.peek()) {
                        JsonReader.Token.STRING -> unknownFields[name] = reader.nextString()
                        // Every unknown number is kept as a Double, so 3 is stored as 3.0.
                        JsonReader.Token.NUMBER -> unknownFields[name] = reader.nextDouble()
                        JsonReader.Token.BOOLEAN -> unknownFields[name] = reader.nextBoolean()
                        // Null unknown values are dropped along with nested objects and arrays, so
                        // they are absent when written back.
                        JsonReader.Token.NULL -> reader.skipValue()
                        else -> reader.skipValue()
                    }
                }
            }
        }

        reader.endObject()

        // unknownFields is null rather than "{}" when nothing unknown was read.
        return CriteriaApiRepresentation(
            query = query,
            tab = tab,
            groupId = groupId,
            merchantId = merchantId,
            eventId = eventId,
            userId = userId,
            onlyDiscussions = onlyDiscussions,
            onlyFeedback = onlyFeedback,
            onlyVouchers = onlyVouchers,
            onlyNonExpired = onlyNonExpired,
            onlyOnline = onlyOnline,
            locationIds = locationIds,
            showClearance = showClearance,
            minPrice = minPrice,
            maxPrice = maxPrice,
            whereabouts = whereabouts,
            unknownFields = if (unknownFields.isNotEmpty()) JSONObject(unknownFields).toString() else null
        )
    }

    /**
     * JSONException comes from parsing the unknownFields string back into a JSONObject.
     */
    @ToJson
    @Throws(JSONException::class)
    fun toJson(writer: JsonWriter, representation: CriteriaApiRepresentation) {
        writer.beginObject()

        RemoteResponseKt.writeStringField(writer, FIELD_NAMES[0], representation.query)
        RemoteResponseKt.writeStringField(writer, FIELD_NAMES[1], representation.tab)
        RemoteResponseKt.writeLongField(writer, FIELD_NAMES[2], representation.groupId)
        RemoteResponseKt.writeLongField(writer, FIELD_NAMES[3], representation.merchantId)
        RemoteResponseKt.writeLongField(writer, FIELD_NAMES[4], representation.eventId)
        RemoteResponseKt.writeLongField(writer, FIELD_NAMES[5], representation.userId)
        RemoteResponseKt.writeBooleanField(writer, FIELD_NAMES[6], representation.onlyDiscussions)
        RemoteResponseKt.writeBooleanField(writer, FIELD_NAMES[7], representation.onlyFeedback)
        RemoteResponseKt.writeBooleanField(writer, FIELD_NAMES[8], representation.onlyVouchers)
        RemoteResponseKt.writeBooleanField(writer, FIELD_NAMES[9], representation.onlyNonExpired)
        RemoteResponseKt.writeBooleanField(writer, FIELD_NAMES[10], representation.onlyOnline)
        RemoteResponseKt.writeStringField(writer, FIELD_NAMES[11], representation.locationIds)
        RemoteResponseKt.writeBooleanField(writer, FIELD_NAMES[12], representation.showClearance)
        // The two prices go straight to the writer under their names rather than through a
        // RemoteResponseKt helper.
        writer.name(FIELD_NAMES[13]).value(representation.minPrice)
        writer.name(FIELD_NAMES[14]).value(representation.maxPrice)
        RemoteResponseKt.writeStringField(writer, FIELD_NAMES[15], representation.whereabouts)

        // Each unknown key is written at the top level next to the known fields, in the order
        // JSONObject.keys returns.
        representation.unknownFields?.let {
            val jsonObject = JSONObject(it)
            jsonObject.keys().forEach { key ->
                writer.name(key)
                // Numbers of every listed kind go through their text to a Double, so a BigDecimal
                // of 1.25 is written as 1.25. Any other value type writes null and logs an error.
                when (val value = jsonObject[key]) {
                    is Boolean -> writer.value(value)
                    is Int, is Long, is Float, is Double, is BigDecimal -> writer.value(value.toString().toDouble())
                    is String -> writer.value(value)
                    else -> {
                        writer.nullValue()
                        LogDispatcher.instance.logErrorWithThrowable(TAG, IllegalArgumentException("Cannot convert: $key:$value"))
                    }
                }
            }
        }

        writer.endObject()
    }

    private companion object {
        private const val TAG = "CriteriaARJA"

        // Specifying all the names that we wanted to decode from JSON
        private val FIELD_NAMES : Array<String> = arrayOf("query", "tab", "group_id", "merchant_id", "event_id",
            "user_id", "only_discussions", "only_feedback", "only_vouchers", "only_non_expired", "only_online",
            "location_ids", "show_clearance", "min_price", "max_price", "whereabouts")
        /**
         * Built from FIELD_NAMES, so the reader's indexes and the writer's array positions always
         * agree.
         */
        private val OPTIONS = JsonReader.Options.of(*FIELD_NAMES)
    }
}
