/*
 * Converts JSON objects to and from GroupApiRepresentation with Moshi, mapping snake_case keys to
 * Kotlin properties. The per-type adapters are fetched once from the Moshi instance at
 * construction, and both fromJson and toJson reuse them. fromJson collects values in local slots
 * in whatever order the keys arrive and skips unknown keys. Only after the whole object is
 * consumed does it build the result, throwing if a required key was absent or explicitly null.
 * toJson emits every property under its JSON key in one fixed order, handing optional properties
 * to their nullable adapters.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GroupApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupApiRepresentation>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the when
     * branches in fromJson; for example "pepper_url" is position 9 and is handled by branch 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("group_id", "name", "default",
            "display_order", "header_description", "hero_banner_smartphone_url",
            "hero_banner_tablet_url", "icon_detail_url", "icon_list_url", "pepper_url", "sections",
            "statistics", "submittable_thread_types")

    /**
     * The last argument is the property name Moshi puts in its error messages, not a JSON key;
     * each result is still checked for null where it is used.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "default")

    /**
     * The boxed Long type lets display_order carry a JSON null, which stays null in the model.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "displayOrder")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "heroBannerSmartphoneUrl")

    /**
     * Sections may be absent or null, so this list adapter returns a nullable list.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "sections")

    private val statisticsApiRepresentationAdapter: JsonAdapter<GroupApiRepresentation.StatisticsApiRepresentation>
            = moshi.adapter(GroupApiRepresentation.StatisticsApiRepresentation::class.java, emptySet(), "statistics")

    /**
     * submittable_thread_types is required, so a null from this adapter is rejected in fromJson.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Long::class.javaObjectType), emptySet(), "submittableThreadTypes")

    /**
     * The capacity 44 is exactly the length of the result: 21 characters for the prefix with its
     * parenthesis, 22 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("GroupApiRepresentation")
        append(')')
    }

    /**
     * Every slot starts as null so that, after the loop, a null means the key never appeared; if a
     * key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): GroupApiRepresentation {
        reader.beginObject()
        var id: Long? = null
        var name: String? = null
        var default: Boolean? = null
        var displayOrder: Long? = null
        var headerDescription: String? = null
        var heroBannerSmartphoneUrl: String? = null
        var heroBannerTabletUrl: String? = null
        var iconDetailUrl: String? = null
        var iconListUrl: String? = null
        var pepperUrl: String? = null
        var sections: List<String>? = null
        var statistics: GroupApiRepresentation.StatisticsApiRepresentation? = null
        var submittableThreadTypes: List<Long>? = null
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed: skipName drops the unknown key, and skipValue drops
                    // its whole value, including any nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // unexpectedNull reports a key that is present with a JSON null value, while
                    // missingProperty after the loop reports a key that never appeared; both name
                    // the Kotlin property and the JSON key.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "group_id",
                            reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                2 -> {
                    default = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default",
                            "default", reader)
                }
                // An absent or null display_order is accepted and left null.
                3 -> displayOrder = nullableLongAdapter.fromJson(reader)
                4 -> {
                    // header_description is required even though its type matches the optional URL
                    // fields, so it shares the non-null name adapter.
                    headerDescription = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("headerDescription", "header_description",
                                    reader)
                }
                // The four banner and icon URLs are optional; absent or null values stay null.
                5 -> heroBannerSmartphoneUrl = nullableStringAdapter.fromJson(reader)
                6 -> heroBannerTabletUrl = nullableStringAdapter.fromJson(reader)
                7 -> iconDetailUrl = nullableStringAdapter.fromJson(reader)
                8 -> iconListUrl = nullableStringAdapter.fromJson(reader)
                9 -> {
                    pepperUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pepperUrl",
                            "pepper_url", reader)
                }
                10 -> sections = nullableListOfStringAdapter.fromJson(reader)
                11 -> {
                    statistics = statisticsApiRepresentationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("statistics", "statistics", reader)
                }
                12 -> {
                    submittableThreadTypes = listOfLongAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("submittableThreadTypes",
                                    "submittable_thread_types", reader)
                }
            }
        }
        // The object must be closed before the result is built, so a missing key is only reported
        // once the whole object has been read.
        reader.endObject()
        // Seven properties are required: id, name, default, headerDescription, pepperUrl,
        // statistics and submittableThreadTypes. For example, JSON without "pepper_url" throws
        // missingProperty naming pepperUrl and pepper_url.
        return GroupApiRepresentation(
                id = id ?: throw Util.missingProperty("id", "group_id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                default = default ?: throw Util.missingProperty("default", "default", reader),
                displayOrder = displayOrder,
                headerDescription = headerDescription ?: throw Util.missingProperty("headerDescription",
                        "header_description", reader),
                heroBannerSmartphoneUrl = heroBannerSmartphoneUrl,
                heroBannerTabletUrl = heroBannerTabletUrl,
                iconDetailUrl = iconDetailUrl,
                iconListUrl = iconListUrl,
                pepperUrl = pepperUrl ?: throw Util.missingProperty("pepperUrl", "pepper_url", reader),
                sections = sections,
                statistics = statistics ?: throw Util.missingProperty("statistics", "statistics",
                        reader),
                submittableThreadTypes = submittableThreadTypes
                        ?: throw Util.missingProperty("submittableThreadTypes",
                                "submittable_thread_types", reader)
                )
    }

    /**
     * A null value is refused with an exception; callers that need to write null wrap this adapter
     * with nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, value: GroupApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, including optional ones whose
        // value is null.
        writer.beginObject()
        writer.name("group_id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("default")
        booleanAdapter.toJson(writer, value.default)
        writer.name("display_order")
        nullableLongAdapter.toJson(writer, value.displayOrder)
        writer.name("header_description")
        stringAdapter.toJson(writer, value.headerDescription)
        writer.name("hero_banner_smartphone_url")
        nullableStringAdapter.toJson(writer, value.heroBannerSmartphoneUrl)
        writer.name("hero_banner_tablet_url")
        nullableStringAdapter.toJson(writer, value.heroBannerTabletUrl)
        writer.name("icon_detail_url")
        nullableStringAdapter.toJson(writer, value.iconDetailUrl)
        writer.name("icon_list_url")
        nullableStringAdapter.toJson(writer, value.iconListUrl)
        writer.name("pepper_url")
        stringAdapter.toJson(writer, value.pepperUrl)
        writer.name("sections")
        nullableListOfStringAdapter.toJson(writer, value.sections)
        writer.name("statistics")
        statisticsApiRepresentationAdapter.toJson(writer, value.statistics)
        writer.name("submittable_thread_types")
        listOfLongAdapter.toJson(writer, value.submittableThreadTypes)
        writer.endObject()
    }
}
