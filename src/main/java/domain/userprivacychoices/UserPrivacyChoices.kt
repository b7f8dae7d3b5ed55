/*
 * Whether consent is currently valid, plus every choice's allow flag.
 */
package domain.userprivacychoices

data class UserPrivacyChoices(
    val hasUserGivenTheirConsent: Boolean,
    val userPrivacyChoicesValues: Map<UserPrivacyChoice, Boolean>,
)
