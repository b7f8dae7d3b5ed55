package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * Api representation of the bot subscription status.
 */
enum class LorlazaSubscriptionStatusApiRepresentation {
    @Json(name = "subscribed") SUBSCRIBED,
    @Json(name = "unsubscribed") UNSUBSCRIBED,
}
