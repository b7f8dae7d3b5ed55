/*
 * Pairs a subscription status with a list of lorlaza messages.
 */
package app.lorlaza.home.model

import app.model.subscription.SubscriptionStatus

data class LorlazaHome(
    val subscriptionStatus: SubscriptionStatus,
    val messages: List<LorlazaMessage>
)
