/*
 * Groups the user's unseen activity, conversation and newsletter counts.
 */
package app.feed.model

data class UserActivityCounters(
    val unseenActivityCount: Int,
    val unseenConversationCount: Int,
    val unreadLorlazaNewsletterCount: Int
)
