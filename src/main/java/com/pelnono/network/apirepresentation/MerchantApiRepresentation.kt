package com.pelnono.network.apirepresentation

import app.check.result.CriteriaThread
import com.squareup.moshi.Json

/**
 * The merchant of a thread as the thread lists carry it: its id and the name the cards show.
 */
data class MerchantApiRepresentation(
    @Json(name = "merchant_id") val id: Long,
    @Json(name = "merchant_name") val name: String
)

fun MerchantApiRepresentation.toData() = CriteriaThread.Merchant(id, name)
