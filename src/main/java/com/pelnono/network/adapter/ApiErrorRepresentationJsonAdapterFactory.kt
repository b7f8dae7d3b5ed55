/*
 * Lets Moshi build ApiErrorRepresentationJsonAdapter for a parameterized
 * ApiErrorRepresentation<T>, pairing an ApiErrorMessage array adapter with an adapter for T. Any
 * other type gets null, so Moshi moves on to other factories.
 */
package com.pelnono.network.adapter

import com.pelnono.network.apirepresentation.ApiErrorMessage
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiErrorRepresentationJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): ApiErrorRepresentationJsonAdapter<Any>? {
        // A raw ApiErrorRepresentation with no type argument is not a ParameterizedType, so it
        // also gets null.
        if (type is ParameterizedType &&
            type.rawType == ApiErrorRepresentation::class.java) {
            val messagesJsonAdapter = moshi.adapter<Array<ApiErrorMessage>>(Types.arrayOf(ApiErrorMessage::class.java))
            val validationJsonAdapter = moshi.adapter<Any>(type.actualTypeArguments[0])

            return ApiErrorRepresentationJsonAdapter(messagesJsonAdapter, validationJsonAdapter)
        }

        return null
    }
}
