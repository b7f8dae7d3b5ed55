/*
 * Lets a Void target accept any JSON value by skipping it and returning null; writing always emits
 * a JSON null.
 */
package com.pelnono.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class VoidJsonAdapter : JsonAdapter<Void>() {
    @FromJson
    override fun fromJson(reader: JsonReader): Void? {
        reader.skipValue()

        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Void?) {
        writer.nullValue()
    }
}
