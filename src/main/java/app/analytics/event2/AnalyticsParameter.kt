/*
 * Lists parameter keys, each value being its constant name in lowercase.
 */
package app.analytics.event2

enum class AnalyticsParameter(val value: String) {
  SITUATION("situation"),
  ACTION("action"),
  THREAD_TYPE("thread_type"),
  BUTTON("button")
}
