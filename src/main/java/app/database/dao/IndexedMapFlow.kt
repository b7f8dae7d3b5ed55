/*
 * Turns each list of sponsored item keys from upstream into an insertion-ordered map. The map goes
 * from each key to the destination details that the mapper finds for that key's information-button
 * destination hash. Each upstream emission costs one lookup per key and yields one downstream
 * emission.
 */
package app.database.dao

import app.database.details.DestinationDetails
import app.database.model.SponsoredItemKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IndexedMapFlow(
    private val upstream: Flow<List<SponsoredItemKey>>,
    private val mapper: ProductDao

) : Flow<Map<SponsoredItemKey, DestinationDetails?>> {

    override suspend fun collect(collector: FlowCollector<Map<SponsoredItemKey, DestinationDetails?>>) {
        upstream.collect(MapCollector(collector))
    }

    private inner class MapCollector(
        private val collector: FlowCollector<Map<SponsoredItemKey, DestinationDetails?>>
    ) : FlowCollector<List<SponsoredItemKey>> {
        override suspend fun emit(value: List<SponsoredItemKey>) {
            // LinkedHashMap keeps upstream order. A repeated key overwrites its earlier entry, so
            // the map can hold fewer entries than the list.
            val map = LinkedHashMap<SponsoredItemKey, DestinationDetails?>()
            for (key in value) {
                val destination = mapper.findByHash(key.criteriaSponsoredThreadEntity.informationButtonDestinationHash)
                // The value type is nullable, so a key whose lookup gives null stays in the map
                // with a null value.
                map[key] = destination
            }
            collector.emit(map)
        }
    }
}
