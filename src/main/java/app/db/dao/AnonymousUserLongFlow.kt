package app.db.dao

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps stored string values to Long; values that are not numbers become null.
class AnonymousUserLongFlow(
    private val upstream: Flow<String?>,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect { value ->
            val cast = value?.toLongOrNull()
            // A missing row and text that isn't a whole number, e.g. "12x", both emit null.
            collector.emit(cast)
        }
    }
}
