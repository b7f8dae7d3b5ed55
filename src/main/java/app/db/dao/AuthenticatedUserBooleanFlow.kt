package app.db.dao

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps stored string values to Boolean; a missing value stays null.
class AuthenticatedUserBooleanFlow(
    private val upstream: Flow<String?>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect { value ->
            val cast = value?.toBoolean()
            // Only "true", in any case, gives true; other text such as "1" gives false.
            collector.emit(cast)
        }
    }
}
