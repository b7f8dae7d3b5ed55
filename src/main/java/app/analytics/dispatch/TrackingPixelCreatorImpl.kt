/*
 * Builds the final tracking-pixel URL for a composite event by appending fixed and event-specific
 * query parameters to a base URL. It then wraps that URL in a plain pixel event that keeps the
 * event's ocularContext. The device id is read from preferences on every call.
 */
package app.analytics.dispatch

import android.net.Uri
import app.account.prefs.AppPreferences
import app.analytics.event2.TrackingEvent
import app.dispatch.DispatcherProvider
import kotlinx.coroutines.withContext

class TrackingPixelCreatorImpl(
    private val coroutineDispatcherProvider: DispatcherProvider,
    private val trackingPixelBaseUrl: String,
    private val preferencesWrapper: AppPreferences
) : TrackingPixelCreator {

    companion object {
        const val TP_PARAM_EVENT_NAME = "event"
        const val TP_PARAM_EVENT_CONTEXT = "context"
        const val TP_PARAM_EVENT_DEVICE_ID = "device_id"
        const val TP_PARAM_EVENT_CONTEXT_VALUE = "android_app"
    }

    /**
     * The event's own baseUrl wins; the injected trackingPixelBaseUrl is only used when that is
     * null.
     */
    override suspend fun createTrackingPixelEvent(event: TrackingEvent.CompositeTrackingPixelEvent): TrackingEvent.TrackingPixelEvent {
        return withContext(coroutineDispatcherProvider.mainDispatcher) {
            // build url
            val urlBuilder = Uri.parse(event.baseUrl ?: trackingPixelBaseUrl).buildUpon()

            // add params
            urlBuilder.apply {
                // context
                appendQueryParameter(
                    TP_PARAM_EVENT_CONTEXT,
                    TP_PARAM_EVENT_CONTEXT_VALUE
                )

                // event name
                event.eventName?.let {
                    appendQueryParameter(
                        TP_PARAM_EVENT_NAME, it.value
                    )
                }

                // params
                event.params?.forEach {
                    // Each key's value property becomes the parameter name; appendQueryParameter
                    // encodes names and values, and entries follow the map's iteration order.
                    appendQueryParameter(it.key.value, it.value)
                }

                // device id
                appendQueryParameter(
                    TP_PARAM_EVENT_DEVICE_ID,
                    preferencesWrapper.getDeviceIdFromServer().toString()
                )
            }

            // The suffix is glued on after a literal & without re-encoding, so it must already be
            // encoded; the & is valid because context is always appended first. Example:
            // base?context=android_app&event=open&device_id=42 with suffix a=1 becomes
            // base?context=android_app&event=open&device_id=42&a=1.
            val urlBuilt = with(event.encodedParamsSuffix) {
                if (this.isNullOrEmpty()) {
                    urlBuilder.build()
                } else {
                    Uri.parse(
                        "${urlBuilder.build()}&${this}"
                    )
                }
            }.toString()

            TrackingEvent.TrackingPixelEvent(
                urlBuilt,
                event.ocularContext
            )
        }
    }
}
