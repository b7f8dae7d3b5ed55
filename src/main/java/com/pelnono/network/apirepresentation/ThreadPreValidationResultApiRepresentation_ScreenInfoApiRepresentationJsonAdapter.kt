/*
 * Converts ScreenInfoApiRepresentation to and from JSON with snake_case keys: a header title, an
 * image URL, title and description texts, a list of threads, two buttons with text, behavior,
 * destination and click pixel URL each, and a screen-view pixel URL. Four child adapters cover all
 * fourteen fields: one for required strings, one for optional strings, one for the thread list and
 * one for the destinations of both buttons. fromJson gathers values into locals while it scans the
 * keys and checks the seven required ones only once the object is closed. toJson writes the keys
 * in the same order as options.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi Adapter Class for the ScreenInfoApiRepresentation
 */
class ThreadPreValidationResultApiRepresentation_ScreenInfoApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThreadPreValidationResultApiRepresentation.ScreenInfoApiRepresentation>() {

    /**
     * Index i here must match branch i in fromJson: for example, "button2_text" is 9 and
     * "screen_view_pixel_url" is 13.
     */
    private val options = JsonReader.Options.of("header_title",
        "image_url", "title", "description", "threads", "button1_text", "button1_behavior",
        "button1_destination", "button1_onclick_pixel_url", "button2_text", "button2_behavior",
        "button2_destination", "button2_onclick_pixel_url", "screen_view_pixel_url")

    /**
     * This one adapter reads and writes all seven required strings, although its label names only
     * headerTitle.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java,
        emptySet(), "headerTitle")

    /**
     * This adapter is shared by image_url and the three pixel URL fields.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "image")

    /**
     * List::class.java loses its element type, so newParameterizedType builds
     * List<ThreadApiRepresentation>, and Moshi parses each element with its own adapter for that
     * type.
     */
    private val nullableListOfThreadApiRepresentationAdapter = moshi.adapter<List<ThreadApiRepresentation>?>(
        Types.newParameterizedType(List::class.java, ThreadApiRepresentation::class.java),
        emptySet(), "threads")

    /**
     * Both button destinations go through this adapter.
     */
    private val nullableDestinationApiRepresentationAdapter =
        moshi.adapter<DestinationApiRepresentation?>(DestinationApiRepresentation::class.java,
            emptySet(), "button1Destination")

    override fun toString(): String = buildString(92) {
        append("GeneratedJsonAdapter(")
            .append("ThreadPreValidationResultApiRepresentation.ScreenInfoApiRepresentation")
            .append(')')
    }

    /**
     * Keys can come in any order, and if a key is repeated, its last value wins because each
     * branch overwrites its local.
     */
    override fun fromJson(reader: JsonReader): ThreadPreValidationResultApiRepresentation.ScreenInfoApiRepresentation {
        var headerTitle: String? = null
        var image: String? = null
        var title: String? = null
        var description: String? = null
        var threads: List<ThreadApiRepresentation>? = null

        var button1Text: String? = null
        var button1Behavior: String? = null
        var button1Destination: DestinationApiRepresentation? = null
        var button1OnClickPixelUrl: String? = null

        var button2Text: String? = null
        var button2Behavior: String? = null
        var button2Destination: DestinationApiRepresentation? = null
        var button2OnClickPixelUrl: String? = null

        var screenViewPixelUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a required string fails here with both the Kotlin name
                    // and the JSON name; for example, "header_title": null gives such an error at
                    // that path.
                    headerTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "headerTitle", "header_title", reader)
                }
                // image is optional: a missing "image_url" and a null one give the same result.
                1 -> image = nullableStringAdapter.fromJson(reader)
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader)
                }
                3 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description", "description", reader)
                }
                // When "threads" is missing or null, threads is null, while an empty array gives
                // an empty list.
                4 -> threads = nullableListOfThreadApiRepresentationAdapter.fromJson(reader)
                5 -> {
                    button1Text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "button1Text", "button1_text", reader)
                }
                6 -> {
                    button1Behavior = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "button1Behavior", "button1_behavior", reader)
                }
                // The two button destinations are optional, and each is set on its own.
                7 -> button1Destination = nullableDestinationApiRepresentationAdapter.fromJson(reader)
                8 -> button1OnClickPixelUrl = nullableStringAdapter.fromJson(reader)
                9 -> {
                    button2Text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "button2Text", "button2_text", reader)
                }
                10 -> {
                    button2Behavior = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "button2Behavior", "button2_behavior", reader)
                }
                11 -> button2Destination = nullableDestinationApiRepresentationAdapter.fromJson(reader)
                12 -> button2OnClickPixelUrl = nullableStringAdapter.fromJson(reader)
                13 -> screenViewPixelUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed in full, name and value, so the loop can go on to
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order, so if both "title" and "button2_text" are
        // missing, the error names title.
        return ThreadPreValidationResultApiRepresentation.ScreenInfoApiRepresentation(
            headerTitle = headerTitle ?: throw Util.missingProperty(
                "headerTitle", "header_title", reader),
            image = image,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty(
                "description", "description", reader),
            threads = threads,
            button1Text = button1Text ?: throw Util.missingProperty(
                "button1Text", "button1_text", reader),
            button1Behavior = button1Behavior ?: throw Util.missingProperty(
                "button1Behavior", "button1_behavior", reader),
            button1Destination = button1Destination,
            button1OnClickPixelUrl = button1OnClickPixelUrl,
            button2Text = button2Text ?: throw Util.missingProperty(
                "button2Text", "button2_text", reader),
            button2Behavior = button2Behavior ?: throw Util.missingProperty(
                "button2Behavior", "button2_behavior", reader),
            button2Destination = button2Destination,
            button2OnClickPixelUrl = button2OnClickPixelUrl,
            screenViewPixelUrl = screenViewPixelUrl
        )
    }

    /**
     * A null value throws; use nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ThreadPreValidationResultApiRepresentation.ScreenInfoApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header_title")
        stringAdapter.toJson(writer, value?.headerTitle)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value?.image)
        writer.name("title")
        stringAdapter.toJson(writer, value?.title)
        writer.name("description")
        stringAdapter.toJson(writer, value?.description)
        writer.name("threads")
        // Whether null optional fields such as threads appear in the output depends on the
        // writer's serializeNulls setting.
        nullableListOfThreadApiRepresentationAdapter.toJson(writer, value?.threads)
        writer.name("button1_text")
        stringAdapter.toJson(writer, value?.button1Text)
        writer.name("button1_behavior")
        stringAdapter.toJson(writer, value?.button1Behavior)
        writer.name("button1_destination")
        nullableDestinationApiRepresentationAdapter.toJson(writer, value?.button1Destination)
        writer.name("button1_onclick_pixel_url")
        nullableStringAdapter.toJson(writer, value?.button1OnClickPixelUrl)
        writer.name("button2_text")
        stringAdapter.toJson(writer, value?.button2Text)
        writer.name("button2_behavior")
        stringAdapter.toJson(writer, value?.button2Behavior)
        writer.name("button2_destination")
        nullableDestinationApiRepresentationAdapter.toJson(writer, value?.button2Destination)
        writer.name("button2_onclick_pixel_url")
        nullableStringAdapter.toJson(writer, value?.button2OnClickPixelUrl)
        writer.name("screen_view_pixel_url")
        // screen_view_pixel_url is written last, the same position it has in options.
        nullableStringAdapter.toJson(writer, value?.screenViewPixelUrl)
        writer.endObject()
    }

}
