/*
 * Converts history items between JSON objects and HistoryItemApiRepresentation using Moshi. The
 * JSON keys history_id, destination, on_click_analytics_event and display map to the properties
 * id, destination, ocularOnClickEvent and display. Each property is read and written by the Moshi
 * adapter for its type, which is built once in the constructor. Reading fails on an explicit JSON
 * null and on a key that never appears, so every property is required.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class HistoryItemApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HistoryItemApiRepresentation>() {

    /**
     * The position of each key here is the index that selectName returns, so the branches in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("history_id", "destination", "on_click_analytics_event", "display")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val destinationApiRepresentationAdapter: JsonAdapter<DestinationApiRepresentation> =
        moshi.adapter(DestinationApiRepresentation::class.java, emptySet(), "destination")
    private val ocularOnClickEventApiRepresentationAdapter: JsonAdapter<OcularOnClickEventApiRepresentation> =
        moshi.adapter(OcularOnClickEventApiRepresentation::class.java, emptySet(), "ocularOnClickEvent")
    private val searchDisplayApiRepresentationAdapter: JsonAdapter<SearchDisplayApiRepresentation> =
        moshi.adapter(SearchDisplayApiRepresentation::class.java, emptySet(), "display")

    override fun toString(): String {
        return "GeneratedJsonAdapter(HistoryItemApiRepresentation)"
    }

    /**
     * Works in one pass. Keys can arrive in any order, and if a key repeats, the last value wins.
     * Nulls are checked twice: an explicit null fails at once, and a missing key fails only after
     * the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): HistoryItemApiRepresentation {
        var id: String? = null
        var destination: DestinationApiRepresentation? = null
        var ocularOnClickEvent: OcularOnClickEventApiRepresentation? = null
        var display: SearchDisplayApiRepresentation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "history_id", reader)
                1 -> destination = destinationApiRepresentationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("destination", "destination", reader)
                2 -> ocularOnClickEvent = ocularOnClickEventApiRepresentationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ocularOnClickEvent", "on_click_analytics_event", reader)
                3 -> display = searchDisplayApiRepresentationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("display", "display", reader)
            }
        }
        reader.endObject()

        // Each local is still null if its key never appeared. missingProperty reports the Kotlin
        // name and the JSON name together, for example "id" and "history_id".
        return HistoryItemApiRepresentation(
            id = id ?: throw Util.missingProperty("id", "history_id", reader),
            destination = destination ?: throw Util.missingProperty("destination", "destination", reader),
            ocularOnClickEvent = ocularOnClickEvent ?: throw Util.missingProperty("ocularOnClickEvent", "on_click_analytics_event", reader),
            display = display ?: throw Util.missingProperty("display", "display", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HistoryItemApiRepresentation?) {
        // After this check value is known to be non-null, so the value?. calls below always pass
        // real properties to the adapters.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("history_id")
        stringAdapter.toJson(writer, value?.id)
        writer.name("destination")
        destinationApiRepresentationAdapter.toJson(writer, value?.destination)
        writer.name("on_click_analytics_event")
        ocularOnClickEventApiRepresentationAdapter.toJson(writer, value?.ocularOnClickEvent)
        writer.name("display")
        searchDisplayApiRepresentationAdapter.toJson(writer, value?.display)
        writer.endObject()
    }
}
