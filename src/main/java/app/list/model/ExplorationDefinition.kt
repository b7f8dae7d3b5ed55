package app.list.model

import app.ixdetix.AppHelpers

/**
 * Holds information to use while exploring
 *
 * @param topDisplay Top display information
 * @param criteria Exploration criteria
 * @param section Section name
 */
data class ExplorationDefinition(
    val topDisplay: TopDisplay,
    val criteria: ExplorationCriteria,
    val section: String?
) {

    /**
     * Returns a hash of the top display fingerprint, criteria label and section
     */
    fun fingerprint(): String = AppHelpers.sha1(topDisplay.fingerprint() + criteria.label + section)
}
