/*
 * Lets Retrofit turn parameters marked with AsJson into strings: stringConverter asks Retrofit for
 * the request body converter for the same type and annotations, and DelegateToStringConverter
 * writes the body it builds into an Okio buffer and reads it back as UTF-8 text.
 */
package com.pelnono.network.retrofit

import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Turns parameters annotated with [AsJson] into strings using the request body converter.
 */
class JsonStringConverterFactory : Converter.Factory() {

  override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
    if (annotations.any { it is AsJson }) {
      val delegate: Converter<Any, RequestBody> = retrofit.requestBodyConverter(type, annotations, emptyArray())
      return DelegateToStringConverter(delegate)
    } else {
      // Returning null tells Retrofit to try the next converter factory for this parameter.
      return null
    }
  }

  class DelegateToStringConverter<T>(private val delegate: Converter<T, RequestBody>) : Converter<T, String> {
    override fun convert(value: T): String {
      val buffer = Buffer()
      delegate.convert(value)?.writeTo(buffer)
      return buffer.readUtf8()
    }
  }
}
