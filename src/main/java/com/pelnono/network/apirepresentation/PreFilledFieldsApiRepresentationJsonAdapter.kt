/*
 * Reads and writes PreFilledFieldsApiRepresentation as a JSON object of four nullable strings.
 * fromJson matches each name through options and clears one bit in a mask for every key it reads.
 * It then builds the object directly, or through the cached synthetic defaults constructor when
 * any key was missing. toJson writes all four names in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreFilledFieldsApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreFilledFieldsApiRepresentation>() {
  /**
   * The position of each name here is the number selectName returns, so this order must match the
   * branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
      "url", "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Volatile so that a constructor looked up on one thread is visible to others; two threads
   * racing only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PreFilledFieldsApiRepresentation>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("PreFilledFieldsApiRepresentation").append(')') }

  override fun fromJson(reader: JsonReader): PreFilledFieldsApiRepresentation {
    var title: String? = null
    var description: String? = null
    var url: String? = null
    var code: String? = null
    // Starts with every bit set, and reading key i clears bit i; reading only title, for example,
    // leaves 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals 0xfffffff0 only once all four low bits are cleared, which means every key
    // appeared at least once, even with a null value.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PreFilledFieldsApiRepresentation(
          title = title,
          description = description,
          url = url,
          code = code
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          PreFilledFieldsApiRepresentation::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // Bits still set in mask0 tell the synthetic constructor which parameters should take their
      // default, which is null here.
      return localConstructor.newInstance(
          title,
          description,
          url,
          code,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PreFilledFieldsApiRepresentation?) {
    // A null value is rejected here rather than written, so nullable output needs the nullSafe()
    // wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.endObject()
  }
}
