/*
 * Reads and writes ThreadAdditionalDataApiRepresentation as a JSON object with five snake_case
 * keys. The constructor asks Moshi once for one adapter per field and keeps them for reuse.
 * fromJson matches each incoming key against options by position and hands the value to that
 * field's adapter, then builds the data class from what it read. toJson writes the same five keys
 * in the same order. The order of names in options must match the numbered branches in fromJson,
 * because selectName returns a position in that list.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ThreadAdditionalDataApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ThreadAdditionalDataApiRepresentation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("thread_listing_context",
        "pinned_threads", "pinned_threads_listing_context", "list_banners", "history_item")

    private val nullableThreadListingContextApiRepresentationAdapter: JsonAdapter<ThreadListingContextApiRepresentation>
    private val nullableListOfThreadApiRepresentationAdapter: JsonAdapter<List<ThreadApiRepresentation>?>
    private val nullablePinnedThreadListingContextApiRepresentationAdapter: JsonAdapter<PinnedThreadListingContextApiRepresentation>
    private val nullableListOfListBannerApiRepresentationAdapter: JsonAdapter<List<ListBannerApiRepresentation>?>
    private val nullableHistoryItemApiRepresentationAdapter: JsonAdapter<HistoryItemApiRepresentation>
    /**
     * Lists are requested as parameterized List types so Moshi resolves adapters for their element
     * type; the last argument is the property name passed to Moshi for that field.
     */
    init {
        nullableThreadListingContextApiRepresentationAdapter =
            moshi.adapter(ThreadListingContextApiRepresentation::class.java, emptySet(),
                "threadListingContext")

        nullableListOfThreadApiRepresentationAdapter =
            moshi.adapter(
                Types.newParameterizedType(List::class.java, ThreadApiRepresentation::class.java),
                emptySet(),
                "pinnedThreads"
            )

        nullablePinnedThreadListingContextApiRepresentationAdapter =
            moshi.adapter(PinnedThreadListingContextApiRepresentation::class.java, emptySet(),
                "pinnedThreadListingContext")

        nullableListOfListBannerApiRepresentationAdapter =
            moshi.adapter(
                Types.newParameterizedType(List::class.java, ListBannerApiRepresentation::class.java),
                emptySet(),
                "listBanners")

        nullableHistoryItemApiRepresentationAdapter =
            moshi.adapter(HistoryItemApiRepresentation::class.java, emptySet(), "historyItem")

    }

    /**
     * The buffer capacity of 59 is exactly the length of the finished string,
     * GeneratedJsonAdapter(ThreadAdditionalDataApiRepresentation).
     */
    override fun toString(): String =
        StringBuilder(59)
            .append("GeneratedJsonAdapter(")
            .append("ThreadAdditionalDataApiRepresentation")
            .append(')')
            .toString()

    /**
     * Each field starts as null and stays null if its key is absent, so an empty object yields an
     * instance with all five fields null; if a key repeats, the later value overwrites the earlier
     * one.
     */
    override fun fromJson(reader: JsonReader): ThreadAdditionalDataApiRepresentation {
        var threadListingContext: ThreadListingContextApiRepresentation? = null
        var pinnedThreads: List<ThreadApiRepresentation>? = null
        var pinnedThreadListingContext: PinnedThreadListingContextApiRepresentation? = null
        var listBanners: List<ListBannerApiRepresentation>? = null
        var historyItem: HistoryItemApiRepresentation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> threadListingContext = this.nullableThreadListingContextApiRepresentationAdapter.fromJson(reader)
                1 -> pinnedThreads = this.nullableListOfThreadApiRepresentationAdapter.fromJson(reader)
                2 -> pinnedThreadListingContext = this.nullablePinnedThreadListingContextApiRepresentationAdapter.fromJson(reader)
                3 -> listBanners = this.nullableListOfListBannerApiRepresentationAdapter.fromJson(reader)
                4 -> historyItem = this.nullableHistoryItemApiRepresentationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped: skipName discards the name and skipValue the whole
                    // value, nested content included, so extra fields in the payload do not fail
                    // decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object before
        // returning.
        reader.endObject()
        return ThreadAdditionalDataApiRepresentation(threadListingContext, pinnedThreads, pinnedThreadListingContext, listBanners, historyItem)
    }

    /**
     * A null value is rejected with an exception rather than written as JSON null; otherwise all
     * five names are written in a fixed order, and each field's value, null or not, goes to its
     * own adapter.
     */
    override fun toJson(writer: JsonWriter, value_: ThreadAdditionalDataApiRepresentation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thread_listing_context")
        this.nullableThreadListingContextApiRepresentationAdapter.toJson(writer,
            value_.threadListingContext)
        writer.name("pinned_threads")
        this.nullableListOfThreadApiRepresentationAdapter.toJson(writer, value_.pinnedThreads)
        writer.name("pinned_threads_listing_context")
        this.nullablePinnedThreadListingContextApiRepresentationAdapter.toJson(writer,
            value_.pinnedThreadListingContext)
        writer.name("list_banners")
        this.nullableListOfListBannerApiRepresentationAdapter.toJson(writer, value_.listBanners)
        writer.name("history_item")
        this.nullableHistoryItemApiRepresentationAdapter.toJson(writer, value_.historyItem)
        writer.endObject()
    }
}
