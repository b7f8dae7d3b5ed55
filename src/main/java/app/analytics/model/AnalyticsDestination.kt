/*
 * Names the destinations a stored event is sent to, each with a string value.
 */
package app.analytics.model

enum class AnalyticsDestination(val value: String) {
    FIREBASE("firebase"),
    OCULAR("ocular"),
    TRACKING_PIXEL("tracking_pixel");

    companion object
}
