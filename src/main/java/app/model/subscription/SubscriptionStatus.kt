package app.model.subscription

/**
 * Where the user stands with the deal bot's messages: subscribed, unsubscribed, not through the
 * bot's onboarding yet (nothing stored), or in a country where the bot is not offered. Stored by
 * its name.
 */
enum class SubscriptionStatus {
    SUBSCRIBED,
    UNSUBSCRIBED,
    ONBOARDING,
    SUBSCRIPTION_NOT_SUPPORTED
}
