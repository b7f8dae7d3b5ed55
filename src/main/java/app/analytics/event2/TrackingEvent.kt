package app.analytics.event2

import app.feed.model.JsonContext

sealed class TrackingEvent {
  data class TrackingPixelEvent(val url: String, val ocularContext: JsonContext) : TrackingEvent() {
    /**
     * A screen name "home" becomes the context JSON {"screen_name":"home"}.
     */
    constructor(url: String, ocularContextScreenName: String) : this(url, screenNameContext(ocularContextScreenName))
  }

  data class CompositeTrackingPixelEvent(val baseUrl: String? = null, val eventName: AnalyticsEventName? = null,
                                         val params: Map<AnalyticsParameter, String>? = null,
                                         val encodedParamsSuffix: String? = null, val ocularContext: JsonContext) : TrackingEvent() {
    constructor(baseUrl: String? = null, eventName: AnalyticsEventName? = null, params: Map<AnalyticsParameter, String>? = null,
                encodedParamsSuffix: String? = null, ocularContextScreenName: String) :
        this(baseUrl, eventName, params, encodedParamsSuffix, screenNameContext(ocularContextScreenName))
  }

  sealed class NamedEvent : TrackingEvent() {
    data class CustomEvent(val name: String) : NamedEvent()
    /**
     * Extends TrackingEvent directly, not NamedEvent, so an `is NamedEvent` check does not match
     * ScreenViewEvent.
     */
    data class ScreenViewEvent(val screenName: String) : TrackingEvent()
  }

  companion object {
    /**
     * Lets Java callers write TrackingEvent.trackingPixel(...) without going through Companion.
     */
    @JvmStatic
    fun trackingPixel(url: String, ocularContext: JsonContext) = TrackingPixelEvent(url, ocularContext)

    // Builds the ocular context JSON holding only the screen name
    private fun screenNameContext(value: String) = JsonContext.Builder().put("screen_name", value).build()
  }
}
