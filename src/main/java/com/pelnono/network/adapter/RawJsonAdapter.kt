/*
 * For String values marked @RawJson, reading takes any JSON value and keeps it as JSON text
 * produced by the given Any adapter. Writing emits that text as one JSON string value.
 */
package com.pelnono.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class RawJsonAdapter {
    @RawJson
    @FromJson
    fun fromJson(jsonReader: JsonReader, adapter: JsonAdapter<Any>): String {
        val any = jsonReader.readJsonValue()

        return adapter.toJson(any)
    }

    @ToJson
    fun toJson(jsonWriter: JsonWriter, @RawJson jsonString: String) {
        jsonWriter.value(jsonString)
    }
}
