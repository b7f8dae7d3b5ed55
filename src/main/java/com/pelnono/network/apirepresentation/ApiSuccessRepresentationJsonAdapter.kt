/*
 * Reads and writes the success envelope by handing each of its two keys to an adapter built from
 * the type arguments Moshi supplies. fromJson walks the object once, fills data and
 * additional_data in whatever order they appear, skips every other name and builds the envelope
 * after endObject. toJson always writes both keys, data first.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Moshi finds this adapter for ApiSuccessRepresentation<DataT, AdditionalDataT> and hands it the
 * two type arguments. A missing key reads as null, which the payload adapters or the callers'
 * validators then judge.
 */
class ApiSuccessRepresentationJsonAdapter<DataT, AdditionalDataT>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ApiSuccessRepresentation<DataT, AdditionalDataT>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "additional_data")

    /**
     * types[0] is the payload type and types[1] the additional-data type. Both adapters are looked
     * up once, when the adapter is built.
     */
    private val dataAdapter: JsonAdapter<DataT> = moshi.adapter(types[0], emptySet(), "data")
    private val additionalDataAdapter: JsonAdapter<AdditionalDataT> = moshi.adapter(types[1], emptySet(), "additionalData")

    override fun toString(): String = "GeneratedJsonAdapter(ApiSuccessRepresentation)"

    /**
     * Covers the two casts on the return line. They check nothing at runtime, because the type
     * arguments are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ApiSuccessRepresentation<DataT, AdditionalDataT> {
        var data: DataT? = null
        var additionalData: AdditionalDataT? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "data", 1 for "additional_data" and -1 for any other name. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader)
                1 -> additionalData = additionalDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name (cursors and the like), skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiSuccessRepresentation(data as DataT, additionalData as AdditionalDataT)
    }

    /**
     * The two values are passed to their adapters as they are. Whether a null is accepted is up to
     * those adapters.
     */
    override fun toJson(writer: JsonWriter, value: ApiSuccessRepresentation<DataT, AdditionalDataT>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("additional_data")
        additionalDataAdapter.toJson(writer, value.additionalData)
        writer.endObject()
    }
}
