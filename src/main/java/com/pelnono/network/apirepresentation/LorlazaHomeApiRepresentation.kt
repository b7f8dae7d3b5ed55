package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * Api representation of the bot inbox: the user's subscription status and one page of messages.
 */
data class LorlazaHomeApiRepresentation(
    @Json(name = "subscription_status") val subscriptionStatus: LorlazaSubscriptionStatusApiRepresentation,
    @Json(name = "messages") val messages: List<LorlazaMessageApiRepresentation> = emptyList(),
)
