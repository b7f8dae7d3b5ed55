package app.analytics.event2

import app.feed.model.JsonContext

/**
 * Sealed, so a `when` over the subtypes is exhaustive and must handle every case listed here.
 */
sealed class AnalyticsEvent {
  /**
   * Nullable here, but only AttributionEvent may omit it; every other subtype narrows it
   * to a non-null JsonContext.
   */
  abstract val ocularContext: JsonContext?

  data class AttributionEvent(override val ocularContext: JsonContext? = null,
                                        val trackerToken: String?,
                                        val trackerName: String?,
                                        val network: String?,
                                        val campaign: String?,
                                        val adGroup: String?,
                                        val creative: String?,
                                        val clickLabel: String?,
                                        val adId: String?) : AnalyticsEvent()

  data class PrebuiltEvent(override val ocularContext: JsonContext, val hash: String) : AnalyticsEvent()

  data class NewsletterUrlClickEvent(override val ocularContext: JsonContext,
                                       val newsletterId: String?,
                                       val url: String?) : AnalyticsEvent()

  /**
   * Simple analytics events.
   *
   * @property ocularContext The ocular context data of the event.
   * @property event The event name.
   */
  data class SimpleEvent(override val ocularContext: JsonContext,
                                            val event: String) : AnalyticsEvent()

  data class UserPrivacyChoiceEvent(override val ocularContext: JsonContext,
                                              val updatedSettings: Map<String, Boolean>) : AnalyticsEvent()
}
