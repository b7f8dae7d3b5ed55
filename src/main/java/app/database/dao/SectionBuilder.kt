package app.database.dao

import app.criteria.model.CriteriaEntity
import app.criteria.model.Destination2
import app.criteria.model.DestinationUrlEntity
import app.criteria.model.ExplorationDefinitionEntity
import app.criteria.model.OcularOnClickEventEntity
import app.criteria.model.SearchDisplayEntity
import app.criteria.model.SearchLinkItem
import app.criteria.model.SearchListEntity
import app.criteria.model.SearchSectionAndSectionItemJoinEntity
import app.criteria.model.SearchSectionEntity
import app.criteria.model.TopDisplayEntity
import app.database.details.DestinationDetails
import app.database.model.SearchSuggestionDestinationKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

internal abstract class SectionBuilder {

    abstract suspend fun replaceContents(
        itemSections: List<SearchListEntity>,
        itemSectionItemRelations: List<SearchSectionEntity>,
        items: List<SearchLinkItem>,
        searchLinkList: List<SearchDisplayEntity>,
        searchSuggestionDestinationKeys: List<SearchSectionAndSectionItemJoinEntity>,
        destinations: List<Destination2>,
        destinationUrls: List<DestinationUrlEntity>,
        winners: List<ExplorationDefinitionEntity>,
        messages: List<TopDisplayEntity>,
        explorations: List<CriteriaEntity>,
        attachments: List<OcularOnClickEventEntity>
    )

    /**
     * Parameter names shift against replaceContents. For example, searchSuggestionDestinationKeys
     * carries List<SearchSectionEntity> and fills itemSectionItemRelations.
     */
    open suspend fun replaceSections(refs: KeyValueDao, kvps: ExpiryDao, searchListEntity: String, itemSections: List<SearchListEntity>,
                                searchSuggestionDestinationKeys: List<SearchSectionEntity>,
                                searchLinkList: List<SearchLinkItem>,
                                refList: List<SearchDisplayEntity>,
                                kvpList: List<SearchSectionAndSectionItemJoinEntity>,
                                destinations: List<Destination2>,
                                destinationUrls: List<DestinationUrlEntity>,
                                winners: List<ExplorationDefinitionEntity>,
                                messages: List<TopDisplayEntity>,
                                explorations: List<CriteriaEntity>,
                                attachments: List<OcularOnClickEventEntity>) {
        // Both deletions for this key run before replaceContents. In the reverse order, new rows
        // written under the same key would be removed.
        refs.deleteByKey(searchListEntity); kvps.removeByKey(searchListEntity)
        // Arguments are positional and line up by type, so kvpList fills
        // searchSuggestionDestinationKeys and refList fills searchLinkList.
        replaceContents(itemSections, searchSuggestionDestinationKeys, searchLinkList, refList, kvpList, destinations, destinationUrls, winners, messages, explorations, attachments)
    }
    open fun observeSections(
        itemSectionsDao: SectionQueryDao,
        itemSectionItemDetailsDao: ItemDetailDao,
        itemSectionDestinationsDao: ProductDao,
        searchListEntity: String
    ): Flow<List<Pair<SearchSectionEntity, List<Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>> {
        // flowOn(Dispatchers.IO) moves only the section query upstream. The per-section findItems
        // and findByKey calls run in the collector's context.
        return SectionFlow(
            itemSectionsDao.observeByCriteriaHash(searchListEntity).flowOn(Dispatchers.IO),
            itemSectionItemDetailsDao, itemSectionDestinationsDao, searchListEntity
        )
    }

    /**
     * Each upstream section list produces exactly one emitted list, with the same sections in the
     * same order.
     */
    private class SectionFlow(
        private val itemSectionsFlow: Flow<List<SearchSectionEntity>>,
        private val itemSectionItemDetailsDao: ItemDetailDao,
        private val itemSectionDestinationsDao: ProductDao,
        private val searchListEntity: String
    ) : Flow<List<Pair<SearchSectionEntity, List<Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>> {
        override suspend fun collect(
            collector: FlowCollector<List<Pair<SearchSectionEntity, List<Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>>
        ) {
            itemSectionsFlow.collect(SectionFlowCollector(collector, itemSectionItemDetailsDao, itemSectionDestinationsDao, searchListEntity))
        }

        private class SectionFlowCollector(
            private val collector: FlowCollector<List<Pair<SearchSectionEntity, List<Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>>,
            private val itemSectionItemDetailsDao: ItemDetailDao,
            private val itemSectionDestinationsDao: ProductDao,
            private val searchListEntity: String,
        ) : FlowCollector<List<SearchSectionEntity>> {
            override suspend fun emit(value: List<SearchSectionEntity>) {
                // Sized to value.size, since every section is added exactly once.
                val refItems = ArrayList<Pair<SearchSectionEntity, List<Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>(value.size)
                for (itemSection in value) {
                    // Lookups run one after another. Three sections with four items each take 3
                    // findItems plus 12 findByKey calls, so 15 per emission.
                    val kvps = itemSectionItemDetailsDao.findItems(searchListEntity, itemSection.sectionId)
                    val pairs = ArrayList<Pair<SearchSuggestionDestinationKey, DestinationDetails>>()
                    for (kvp in kvps) {
                        val tags = itemSectionDestinationsDao.findByHash(kvp.item.destinationHash)
                        // An item whose destination lookup returns null is dropped, unlike in
                        // IndexedMapFlow, which keeps it with a null value. A section whose items
                        // all miss still appears, with an empty list.
                        if (tags != null) {
                            pairs.add(Pair(kvp, tags))
                        }
                    }
                    refItems.add(Pair(itemSection, pairs))
                }
                collector.emit(refItems)
            }
        }
    }
}
