package app.zalletor

import domain.userprivacychoices.UserPrivacyChoice

/**
 * Callbacks of the user privacy choices screen.
 */
interface PrivacyChoicesHandler {
    /**
     * Used when a user dismisses the screen without having taken any action.
     */
    fun onDismiss()

    /**
     * Used to save the user decisions regarding his privacy choices.
     *
     * @param userChoicesResult - represents a map of a user's privacy choices. An entry is
     * a single choice that a user made.
     */
    suspend fun saveChoices(userChoicesResult: Map<UserPrivacyChoice, Boolean>)

    /**
     * Used to save the user decisions by accepting all consents.
     */
    suspend fun acceptAll()

    /**
     * Used to save the user decisions by rejecting all consents.
     */
    suspend fun rejectAll()

    /**
     * Used to confirm the user intent of leaving the screen without having saved its choices.
     */
    suspend fun confirmExit()
}
