/*
 * Converts list banners between JSON objects and ListBannerApiRepresentation using Moshi. Each
 * JSON key maps to one constructor property. Unknown keys are skipped, and each value is read by
 * the adapter for its type, which is built once in the constructor. position, can_be_hidden and
 * banner are required. start_time, stop_time and analytics_identifier may be missing or null.
 * toJson writes all six keys in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class ListBannerApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ListBannerApiRepresentation>() {

    /**
     * selectName returns each key's index in this list, and fromJson's branches 0 to 5 depend on
     * that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "position",
            "can_be_hidden",
            "start_time",
            "stop_time",
            "analytics_identifier",
            "banner"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "position")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "canBeHidden")
    /**
     * One adapter serves both start_time and stop_time. javaObjectType asks for the boxed Long, so
     * a JSON null can be read as a Kotlin null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "startTime")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "analyticsIdentifier")
    private val bannerApiRepresentationAdapter: JsonAdapter<BannerApiRepresentation> =
        moshi.adapter(BannerApiRepresentation::class.java, emptySet(), "banner")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ListBannerApiRepresentation)"
    }

    /**
     * An explicit null for a required key fails at once with unexpectedNull. A required key that
     * never appears fails after endObject with missingProperty. If a key repeats, the last value
     * wins.
     */
    override fun fromJson(reader: JsonReader): ListBannerApiRepresentation? {
        var position: Int? = null
        var canBeHidden: Boolean? = null
        var startTime: Long? = null
        var stopTime: Long? = null
        var analyticsIdentifier: String? = null
        var banner: BannerApiRepresentation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> position = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position", reader)
                1 -> canBeHidden = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("canBeHidden", "can_be_hidden", reader)
                // The optional fields have no null check, so an explicit null and a missing key
                // both leave them null.
                2 -> startTime = nullableLongAdapter.fromJson(reader)
                3 -> stopTime = nullableLongAdapter.fromJson(reader)
                4 -> analyticsIdentifier = nullableStringAdapter.fromJson(reader)
                5 -> banner = bannerApiRepresentationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("banner", "banner", reader)
            }
        }
        reader.endObject()

        // Only the three required values are checked here. For example, an object holding only
        // "banner" fails on position, the first required property checked.
        return ListBannerApiRepresentation(
            position = position ?: throw Util.missingProperty("position", "position", reader),
            canBeHidden = canBeHidden ?: throw Util.missingProperty("canBeHidden", "can_be_hidden", reader),
            startTime = startTime,
            stopTime = stopTime,
            analyticsIdentifier = analyticsIdentifier,
            banner = banner ?: throw Util.missingProperty("banner", "banner", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ListBannerApiRepresentation?) {
        // Rejects a null value up front, so the value?. accesses below always read real
        // properties.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("position")
        intAdapter.toJson(writer, value?.position)
        writer.name("can_be_hidden")
        booleanAdapter.toJson(writer, value?.canBeHidden)
        writer.name("start_time")
        // The optional properties go through the nullable adapters, so a null time or identifier
        // is passed to the writer rather than rejected.
        nullableLongAdapter.toJson(writer, value?.startTime)
        writer.name("stop_time")
        nullableLongAdapter.toJson(writer, value?.stopTime)
        writer.name("analytics_identifier")
        nullableStringAdapter.toJson(writer, value?.analyticsIdentifier)
        writer.name("banner")
        bannerApiRepresentationAdapter.toJson(writer, value?.banner)
        writer.endObject()
    }
}
