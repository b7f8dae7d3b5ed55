/*
 * Represents the session's user as either an authenticated account with messaging permissions or
 * the anonymous singleton.
 */
package app.feed.model

sealed class CurrentUser {
    data class Authenticated(
        val username: String,
        val userId: Long,
        val userPhotoUrl: String?,
        val canAccessInbox: Boolean,
        val canSendMessages: Boolean
    ) : CurrentUser()

    object Anonymous : CurrentUser()

    /**
     * Null means anonymous.
     */
    fun userId(): Long? = when (this) {
        is Authenticated -> this.userId
        Anonymous -> null
    }
}
