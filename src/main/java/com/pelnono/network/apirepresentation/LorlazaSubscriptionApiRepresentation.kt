/*
 * Holds the answer to a subscribe or unsubscribe: the resulting status, plus an optional title and
 * message.
 */
package com.pelnono.network.apirepresentation

import app.api.mapper.LorlazaSubscriptionMapper
import app.model.subscription.DealbotSubscription
import com.squareup.moshi.Json

/**
 * Api representation of the bot's answer to a subscribe or unsubscribe.
 */
data class LorlazaSubscriptionApiRepresentation(
    @Json(name = "subscription_status") val subscriptionStatus: LorlazaSubscriptionStatusApiRepresentation,
    @Json(name = "message_title") val messageTitle: String?,
    @Json(name = "message") val message: String?,
)

/**
 * The whole conversion is left to the given mapper.
 */
fun LorlazaSubscriptionApiRepresentation.toData(mapper: LorlazaSubscriptionMapper): DealbotSubscription = mapper.convert(this)
