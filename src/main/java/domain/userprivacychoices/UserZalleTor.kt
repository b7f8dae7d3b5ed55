package domain.userprivacychoices

/**
 * Consent can be false while the values are still filled in.
 */
data class UserZalleTor(
    val hasUserGivenTheirConsent: Boolean,
    val userZalleTorValues: Map<UserPrivacyChoice, Boolean>,
)
