/*
 * Replaces and reads search suggestion sections for a criteria hash. replaceSections first clears
 * the entries under that hash in the key-value and expiry DAOs. It then passes all eleven lists to
 * the abstract replaceContents. observeSections wraps the section query in a flow. For each
 * emitted section list, that flow loads each section's items and resolves each item's destination.
 * It emits the sections paired with their resolved items.
 */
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

    /**
     * Receives the eleven lists in the same order that replaceSections passes them.
     */
    abstract suspend fun replaceContents(
        searchLists: List<SearchListEntity>,
        sections: List<SearchSectionEntity>,
        linkItems: List<SearchLinkItem>,
        displays: List<SearchDisplayEntity>,
        joinEntities: List<SearchSectionAndSectionItemJoinEntity>,
        destinations: List<Destination2>,
        destinationUrls: List<DestinationUrlEntity>,
        explorationDefinitions: List<ExplorationDefinitionEntity>,
        topDisplays: List<TopDisplayEntity>,
        criteria: List<CriteriaEntity>,
        ocularOnClickEvents: List<OcularOnClickEventEntity>
    )

    /**
     * criteriaHash is used only for the two removals. The lists pass through unchanged, and no
     * hash is applied to them here.
     */
    open suspend fun replaceSections(keyValueDao: KeyValueDao, expiryDao: ExpiryDao, criteriaHash: String, searchLists: List<SearchListEntity>,
                                sections: List<SearchSectionEntity>,
                                linkItems: List<SearchLinkItem>,
                                displays: List<SearchDisplayEntity>,
                                joinEntities: List<SearchSectionAndSectionItemJoinEntity>,
                                destinations: List<Destination2>,
                                destinationUrls: List<DestinationUrlEntity>,
                                explorationDefinitions: List<ExplorationDefinitionEntity>,
                                topDisplays: List<TopDisplayEntity>,
                                criteria: List<CriteriaEntity>,
                                ocularOnClickEvents: List<OcularOnClickEventEntity>) {
        // Both removals run before the write. If either throws, replaceContents is not reached.
        keyValueDao.deleteByKey(criteriaHash); expiryDao.removeByKey(criteriaHash)
        replaceContents(searchLists, sections, linkItems, displays, joinEntities, destinations, destinationUrls, explorationDefinitions, topDisplays, criteria, ocularOnClickEvents)
    }
    /**
     * Each collection of the returned flow collects the section query flow again, through a new
     * collector holding the DAOs and the hash.
     */
    open fun observeSections(
        itemSectionsDao: SectionQueryDao,
        itemSectionItemDetailsDao: ItemDetailDao,
        itemSectionDestinationsDao: ProductDao,
        criteriaHash: String
    ): Flow<List<Pair<SearchSectionEntity, List<Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>> {
        // flowOn(Dispatchers.IO) moves only the section query upstream. The findItems and
        // findByHash calls in the collector run in whatever context collects this flow.
        return SectionFlow(
            itemSectionsDao.observeByCriteriaHash(criteriaHash).flowOn(Dispatchers.IO),
            itemSectionItemDetailsDao, itemSectionDestinationsDao, criteriaHash
        )
    }

    /**
     * Implements Flow directly. collect just subscribes upstream through a SectionFlowCollector.
     */
    private class SectionFlow(
        private val itemSectionsFlow: Flow<List<SearchSectionEntity>>,
        private val itemSectionItemDetailsDao: ItemDetailDao,
        private val itemSectionDestinationsDao: ProductDao,
        private val criteriaHash: String
    ) : Flow<List<Pair<SearchSectionEntity, List<Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>> {
        override suspend fun collect(
            collector: FlowCollector<List<Pair<SearchSectionEntity, List<Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>>
        ) {
            itemSectionsFlow.collect(SectionFlowCollector(collector, itemSectionItemDetailsDao, itemSectionDestinationsDao, criteriaHash))
        }

        private class SectionFlowCollector(
            private val collector: FlowCollector<List<Pair<SearchSectionEntity, List<Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>>,
            private val itemSectionItemDetailsDao: ItemDetailDao,
            private val itemSectionDestinationsDao: ProductDao,
            private val criteriaHash: String,
        ) : FlowCollector<List<SearchSectionEntity>> {
            /**
             * One upstream list of sections becomes one downstream list in the same order. A
             * section with no resolvable items still appears, paired with an empty list.
             */
            override suspend fun emit(value: List<SearchSectionEntity>) {
                // Sized to the section count, because exactly one pair is added per section.
                val refItems = ArrayList<Pair<SearchSectionEntity, List<Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>(value.size)
                for (itemSection in value) {
                    // Queries run one after another per section. For example, 3 sections with 4
                    // items each cost 3 findItems calls plus 12 findByHash calls.
                    val kvps = itemSectionItemDetailsDao.findItems(criteriaHash, itemSection.sectionId)
                    val pairs = ArrayList<Pair<SearchSuggestionDestinationKey, DestinationDetails>>()
                    for (kvp in kvps) {
                        val tags = itemSectionDestinationsDao.findByHash(kvp.item.destinationHash)
                        // Items whose destination lookup gives null are left out, whereas
                        // IndexedMapFlow keeps such keys with null values. For example, 4 items
                        // with 1 missing destination yield 3 pairs.
                        if (tags != null) {
                            pairs.add(Pair(kvp, tags))
                        }
                    }
                    refItems.add(Pair(itemSection, pairs))
                }
                // Emits only after every section is resolved, so downstream never receives a
                // partly built list.
                collector.emit(refItems)
            }
        }
    }
}
