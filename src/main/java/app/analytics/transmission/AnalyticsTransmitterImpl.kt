/*
 * Sends event parameters through the Retrofit service and folds every outcome into a Result. A
 * successful HTTP status gives Success; a non-success status or any thrown exception is logged and
 * gives Failure.
 */
package app.analytics.transmission

import app.logging.LogDispatcher
import app.logging.logError
import app.logging.logErrorWithThrowable
import app.paging.Failure
import app.paging.Result
import app.paging.Success
import kotlin.coroutines.cancellation.CancellationException

class AnalyticsTransmitterImpl(
    private val retrofitService: RetrofitService
) : AnalyticsTransmitter {

    override suspend fun transmit(eventParams: Map<String, String>): Result<Unit, Unit> =
        try {
            val response = retrofitService.reportEvent(eventParams)
            if (response.isSuccessful) {
                Success(Unit)
            } else {
                LogDispatcher.logError(
                    "AnalyticsTransmitter",
                    "Analytics event transmission failed!"
                )
                Failure(Unit)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general handler below can catch it, so a
            // cancelled caller stops instead of receiving Failure.
            throw e
        } catch (e: Exception){
            // Catches every other exception and turns it into a
            // failure.
            LogDispatcher.logErrorWithThrowable(
                "AnalyticsTransmitter",
                e
            )
            Failure(Unit)
        }
}
