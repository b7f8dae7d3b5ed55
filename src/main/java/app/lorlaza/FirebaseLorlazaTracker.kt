package app.lorlaza

import android.content.Context
import app.analytics.event2.AnalyticsEvent.NewsletterUrlClickEvent
import app.analytics.transmission.AnalyticsHelper
import app.analytics.FirebaseAnalyticsUtilsBridge
import app.feed.model.JsonContext
import org.json.JSONObject

class FirebaseLorlazaTracker(
        val firebaseAnalyticsUtilsBridge: FirebaseAnalyticsUtilsBridge,
        val analyticsHelper: AnalyticsHelper,
) : LorlazaTracker {

    override fun onStart() {
        firebaseAnalyticsUtilsBridge.trackLorlazaStart()
    }

    override fun onResume() {
        firebaseAnalyticsUtilsBridge.trackLorlazaSubscribe()
    }

    override fun onStop() {
        firebaseAnalyticsUtilsBridge.trackLorlazaUnsubscribe()
    }

    /**
     * The second parameter is called messageId in LorlazaTracker. Here it is passed on as the
     * newsletter id of the event.
     */
    override suspend fun trackScreen(url: String?, newsletterId: String?) {

        // Both events fire on every call, even when url or newsletterId is null.
        firebaseAnalyticsUtilsBridge.trackLorlazaUrlOpen()

        // Create JSON object for the event
        val jsonObject = JSONObject()
        // The event context is always {"screen_name":"lorlaza"}, and JsonContext receives null as
        // its second argument.
        jsonObject.put("screen_name", "lorlaza")
        val jsonString = jsonObject.toString()
        val context = JsonContext(jsonString, null)

        // Track the click event
        analyticsHelper.sendEvent(
                NewsletterUrlClickEvent(
                        context,
                        newsletterId,
                        url
                )
        )
    }

    override suspend fun trackInbox(context: Context) {
        firebaseAnalyticsUtilsBridge.trackScreenView(context, "inbox_daily_picks")
    }
}
