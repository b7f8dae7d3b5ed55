/*
 * Converts each kind of AnalyticsEvent into a flat map of string keys to values. A when expression
 * picks the keys for the event's type. A final step then runs for every type and adds the event's
 * ocular context under one shared key.
 */
package app.analytics

import app.analytics.event2.AnalyticsEvent
import app.ixdetix.AppHelpers
import org.json.JSONObject

class AnalyticsEventMapperImpl : AnalyticsEventMapper {

    override fun map(input: AnalyticsEvent): Map<String, Any?> {
        // This when is used as a value with no else branch, so it must cover every AnalyticsEvent
        // subtype; a new subtype will not compile until it gets a branch here.
        val mapping: HashMap<String, Any?> = when (input) {
            is AnalyticsEvent.PrebuiltEvent -> hashMapOf(
                "ocular_event_hash" to input.hash,
            )
            is AnalyticsEvent.SimpleEvent -> hashMapOf(
                "event" to input.event,
            )
            is AnalyticsEvent.AttributionEvent -> {
                hashMapOf<String, Any?>(
                    "event" to "mobile_apps_adjust_attribution_changed"
                ).also {
                    AppHelpers.putIfNotNull(it, "tracker_token", input.trackerToken)
                    AppHelpers.putIfNotNull(it, "tracker_name", input.trackerName)
                    AppHelpers.putIfNotNull(it, "network", input.network)
                    AppHelpers.putIfNotNull(it, "campaign", input.campaign)
                    AppHelpers.putIfNotNull(it, "ad_group", input.adGroup)
                    AppHelpers.putIfNotNull(it, "creative", input.creative)
                    AppHelpers.putIfNotNull(it, "click_label", input.clickLabel)
                    AppHelpers.putIfNotNull(it, "adid", input.adId)
                }
            }
            is AnalyticsEvent.UserPrivacyChoiceEvent -> hashMapOf(
                "event" to "gdpr_privacy_consent_personalization_update",
                "privacy_setting_changes" to JSONObject(input.updatedSettings).toString(),
            )
            is AnalyticsEvent.NewsletterUrlClickEvent -> hashMapOf(
                "event" to "lorlaza_newsletter_url_click",
                "newsletter_id" to input.newsletterId,
                "url" to input.url,
            )
        }
        // This runs after every branch. The safe call gives null when the event has no ocular
        // context, and the result is handed to AppHelpers.putIfNotNull under ocular_context.
        AppHelpers.putIfNotNull(mapping, "ocular_context", input.ocularContext?.json)
        return mapping
    }
}
