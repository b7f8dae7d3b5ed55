/*
 * Declares the contract for turning an AnalyticsEvent into a map of string keys to event property
 * values.
 */
package app.analytics

import app.analytics.event2.AnalyticsEvent
import app.paging.Mapper

interface AnalyticsEventMapper : Mapper<AnalyticsEvent, Map<String, Any?>>
