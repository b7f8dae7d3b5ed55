/*
 * Holds the nullable attribution fields that AttributionLoggerImpl copies into an analytics event.
 */
package app.attribution

data class Attribution(
    val trackerToken: String?,
    val trackerName: String?,
    val network: String?,
    val campaign: String?,
    val adGroup: String?,
    val creative: String?,
    val clickLabel: String?,
    val adId: String?
)
