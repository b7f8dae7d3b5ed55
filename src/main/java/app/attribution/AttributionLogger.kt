/*
 * Contract for reporting an Attribution record, callable only from coroutines.
 */
package app.attribution

interface AttributionLogger {
    suspend fun log(attribution: Attribution)
}
