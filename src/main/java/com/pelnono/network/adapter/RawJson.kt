package com.pelnono.network.adapter

import com.squareup.moshi.JsonQualifier

/**
 * Marks a String property that holds a JSON subtree as text; RawJsonAdapter reads and writes it.
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class RawJson
