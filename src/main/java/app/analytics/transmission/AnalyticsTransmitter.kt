package app.analytics.transmission

import app.paging.Result

/**
 * A Failure result carries no detail about the cause.
 */
interface AnalyticsTransmitter {

    /**
     * Transmits analytics data to the server.
     *
     * @param eventParams the parameters of the event that will be transmitted.
     * @return a [Result] telling whether the transmission succeeded.
     *
     */
    suspend fun transmit(eventParams: Map<String, String>): Result<Unit, Unit>
}
