package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The envelope of every successful answer: the payload under "data" and, for some calls, extra
 * objects under "additional_data".
 */
@JsonClass(generateAdapter = true)
data class ApiSuccessRepresentation<DataT, AdditionalDataT>(
    @Json(name = "data") val data: DataT,
    @Json(name = "additional_data") val additionalData: AdditionalDataT,
)
