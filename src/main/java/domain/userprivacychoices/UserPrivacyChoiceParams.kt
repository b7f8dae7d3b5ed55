/*
 * Pairs one privacy choice with whether the user allowed it.
 */
package domain.userprivacychoices

data class UserPrivacyChoiceParams(
    val userPrivacyChoice: UserPrivacyChoice, val isAllowed: Boolean
)
