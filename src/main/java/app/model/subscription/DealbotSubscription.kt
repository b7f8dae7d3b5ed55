package app.model.subscription

/**
 * The deal bot's answer to a subscribe or unsubscribe: the new status, with the title and text of
 * the message the bot shows for it.
 */
data class DealbotSubscription(
    val subscriptionStatus: SubscriptionStatus,
    val messageTitle: String?,
    val message: String?
)
