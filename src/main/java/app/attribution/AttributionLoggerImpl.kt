/*
 * Turns an Attribution into an analytics attribution event, copying each field one to one, and
 * sends it through the analytics helper. The send runs in a coroutine launched on the injected
 * scope, so log returns as soon as that job is started.
 */
package app.attribution

import app.analytics.event2.AnalyticsEvent
import app.analytics.transmission.AnalyticsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AttributionLoggerImpl(
    private val analyticsHelper: AnalyticsHelper,
    private val externalScope: CoroutineScope
) : AttributionLogger {

    override suspend fun log(attribution: Attribution) {
        // Launching on externalScope instead of the caller's scope means cancelling the calling
        // coroutine does not stop the event from being sent.
        externalScope.launch {
            analyticsHelper.sendEvent(
                AnalyticsEvent.AttributionEvent(
                    trackerToken = attribution.trackerToken,
                    trackerName = attribution.trackerName,
                    network = attribution.network,
                    campaign = attribution.campaign,
                    adGroup = attribution.adGroup,
                    creative = attribution.creative,
                    clickLabel = attribution.clickLabel,
                    adId = attribution.adId
                )
            )
        }
    }
}
