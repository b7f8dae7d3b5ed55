/*
 * Names events; each value string can differ from its constant's name.
 */
package app.analytics.event2

enum class AnalyticsEventName(val value: String) {
  PM_OPEN("pm_open"),
  THREAD_SUBMISSION_ACTION("mobile_apps_thread_presubmission_action"),
  EVENT_NAME_WHATS_NEW_DUPLICATE_CHECK("whatsnew_duplicatecheck")
}
