package domain.userprivacychoices

/**
 * @param key is the string key of the choice
 *
 * @param isRequired is true when users must be asked for their permission for this group of trackers;
 * only [ESSENTIALS] does not require it.
 */
enum class UserPrivacyChoice(
    val key: String,
    val isRequired: Boolean = true
) {
    /**
     * ESSENTIALS must be true for GetApprovedUserPrivacyChoicesUseCaseImpl to report that consent
     * was given.
     */
    ESSENTIALS(key = "essentials", isRequired = false),
    AUDIENCE_MEASUREMENT(key = "audience_measurement"),
    FUNCTIONAL(key = "functional"),
    ERROR_REPORTS(key = "error_reports"),
    BEHAVIORAL_ADVERTISING(key = "behavioral_advertising");

    companion object
}
