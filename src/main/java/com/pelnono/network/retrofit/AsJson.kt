package com.pelnono.network.retrofit

/**
 * Marks a Retrofit parameter that is sent as its JSON text; see JsonStringConverterFactory.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class AsJson
