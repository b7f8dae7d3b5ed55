package app.db.dao

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps stored string values to Long; values that are not numbers become null.
class AuthenticatedUserLongFlow(
    private val upstream: Flow<String?>,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect { value ->
            val cast = value?.toLongOrNull()
            // Text outside the Long range, e.g. "9223372036854775808", also emits null.
            collector.emit(cast)
        }
    }
}
