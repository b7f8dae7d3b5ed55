/*
 * Sends privacy consent analytics events, each carrying a JSON context with a screen_name. Every
 * method launches its work in externalScope and returns without waiting for the send. saveChoices
 * moves to the main dispatcher before sending. onDismiss also calls the Firebase bridge before it
 * sends its own event.
 */
package app.zalletor

import app.analytics.event2.AnalyticsEvent.SimpleEvent
import app.analytics.event2.AnalyticsEvent.UserPrivacyChoiceEvent
import app.analytics.transmission.AnalyticsHelper
import app.dispatch.DispatcherProvider
import app.feed.model.JsonContext
import app.analytics.FirebaseAnalyticsUtilsBridge
import domain.userprivacychoices.UserPrivacyChoice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class UserPrivacyAnalyticsHelperImpl(
        private val analyticsHelper: AnalyticsHelper,
        private val externalScope: CoroutineScope,
        private val firebaseAnalyticsUtilsBridge: FirebaseAnalyticsUtilsBridge,
        private val coroutineDispatcherProvider: DispatcherProvider
) : PrivacyChoicesHandler {

    override suspend fun acceptAll() {
        // launch returns at once, so the caller goes on while the event is sent. Any exception
        // goes to externalScope, not to the caller.
        externalScope.launch {
            val jsonObject = JSONObject()
                    .put("screen_name", "gdpr_consent")
            analyticsHelper.sendEvent(SimpleEvent(JsonContext(jsonObject.toString(), null),
                    "gdpr_privacy_personalize"))
        }
    }

    override suspend fun rejectAll() {
        externalScope.launch {
            val jsonObject = JSONObject()
                    .put("screen_name", "gdpr_consent")
            analyticsHelper.sendEvent(SimpleEvent(JsonContext(jsonObject.toString(), null),
                    "gdpr_privacy_consent_screen_visit"))
        }
    }

    override suspend fun confirmExit() {
        externalScope.launch {
            val jsonObject = JSONObject()
                    .put("screen_name", "gdpr_consent")
            analyticsHelper.sendEvent(SimpleEvent(JsonContext(jsonObject.toString(), null), "gdpr_privacy_accept_all"))
        }
    }

    override suspend fun saveChoices(userChoicesResult: Map<UserPrivacyChoice, Boolean>) {
        // Every choice except ESSENTIALS is logged, keyed by the choice's key
        externalScope.launch {
            val jsonObject = JSONObject()
                    .put("screen_name", "settings_privacy")
            val jsonContext = JsonContext(jsonObject.toString(), null)
            // Only the filtering and sendEvent run on the main dispatcher, because the JSON
            // context is built before the switch.
            withContext(coroutineDispatcherProvider.mainDispatcher) {
                val filteredChoices = userChoicesResult.filterKeys { it != UserPrivacyChoice.ESSENTIALS }
                        .mapKeys { it.key.key }
                analyticsHelper.sendEvent(UserPrivacyChoiceEvent(jsonContext, filteredChoices))
            }
        }

    }

    /**
     * Unlike the other methods, this one is not suspend, so it can be called outside a coroutine.
     * It still only launches its work. It tags the event with screen_name "settings".
     */
    override fun onDismiss() {
        externalScope.launch {
            val jsonObject = JSONObject()
                    .put("screen_name", "settings")
            firebaseAnalyticsUtilsBridge.trackOpenPrivacySettings()
            analyticsHelper.sendEvent(SimpleEvent(JsonContext(jsonObject.toString(), null),
                    "gdpr_privacy_settings_personalize"))
        }
    }
}
