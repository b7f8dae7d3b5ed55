package com.pelnono.network.apirepresentation

import app.check.result.CriteriaThread
import com.squareup.moshi.Json

/**
 * The merchant of a thread as the thread lists carry it: its id, the name the cards show and the link of its page.
 */
data class MerchantApiRepresentation(
    @Json(name = "merchant_id") val id: Long,
    @Json(name = "merchant_name") val name: String,
    @Json(name = "pepper_url") val pepperUrl: String? = null
)

fun MerchantApiRepresentation.toData() = CriteriaThread.Merchant(id, name, pepperUrl)
