/*
 * Passes screen views and named events straight to Firebase Analytics, with no local storage and
 * no retry.
 */
package app.analytics.usecase

import android.content.Context
import app.analytics.event.AnalyticsEvent
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker(private val context: Context) : AnalyticsTracker {
    override fun trackScreenView(screenView: AnalyticsEvent.FirebaseEvent.ScreenView) {
        val instance = FirebaseAnalytics.getInstance(context)
        // For example, screenName "Home" is logged as a screen_view event whose screen_name
        // parameter is "Home".
        val bundle = bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to screenView.screenName
        )
        instance.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun trackEvent(event: AnalyticsEvent.FirebaseEvent.Event) {
        val instance = FirebaseAnalytics.getInstance(context)
        // The name is logged as-is with no parameters, and the hash is not sent.
        instance.logEvent(event.name, null)
    }
}
