/*
 * Stores and serves search-suggestion sections keyed by a search criteria label. Reading goes
 * through SectionBuilder.observeSections, which is given the section, item and product DAOs; each
 * emitted result is turned into domain sections by one mapper and wrapped in Success. Saving
 * splits the domain sections into eleven entity lists with eleven mappers, hands them all to
 * SectionBuilder.replaceSections with the key-value and expiry DAOs, and reports the summed list
 * sizes. Both paths use the label, or SearchCriteria.noCriteriaText when the criteria is null, so
 * every null criteria reads and writes under the same key.
 */
package app.database

import app.search.display.convert.RankedSectionItemsMapper
import app.search.display.convert.SectionRecordMapper
import app.search.display.convert.SectionToEntryListMapper
import app.search.display.convert.SectionToItemListMapper
import app.search.display.convert.SectionToLayoutItemMapper
import app.search.display.convert.SectionToNullableItemListMapper
import app.search.display.convert.SectionToOptionalItemListMapper
import app.search.display.convert.SectionToOptionalLayoutMapper
import app.search.display.convert.SectionToOptionalRecordListMapper
import app.search.display.convert.SectionToSearchDisplayListMapper
import app.search.display.convert.SectionToTimedItemListMapper
import app.search.display.convert.TimestampedSectionItemsMapper
import app.database.dao.ExpiryDao
import app.database.dao.ItemDetailDao
import app.database.dao.KeyValueDao
import app.database.dao.ProductDao
import app.database.dao.SectionBuilder
import app.database.dao.SectionQueryDao
import app.search.suggestion.model.SearchSection
import app.search.suggestion.repository.SearchSectionLocalDataStore
import app.model.Failure
import app.search.SearchCriteria
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds only injected DAOs and mappers and no mutable state of its own; every DAO other than
 * SectionBuilder is only passed as an argument to a SectionBuilder call and is never queried
 * directly here.
 */
internal class SearchSuggestionLocalDataStoreImpl(
    private val searchSuggestionListDao: KeyValueDao,
    private val searchSuggestionSectionAndSectionItemJoinDao: ExpiryDao,
    private val searchSuggestionsDao: SectionBuilder,
    private val searchSuggestionSectionDao: SectionQueryDao,
    private val searchSuggestionSectionItemDao: ItemDetailDao,
    private val destinationDao: ProductDao,
    private val searchSectionEntityAndChildrenToSearchSectionTransformer: SectionToEntryListMapper,
    private val searchSectionToSearchListEntityTransformer: RankedSectionItemsMapper,
    private val searchSectionToSearchSectionEntityTransformer: SectionRecordMapper,
    private val searchSectionToSearchSectionItemEntityTransformer: SectionToLayoutItemMapper,
    private val searchSectionToSearchDisplayEntityTransformer: SectionToSearchDisplayListMapper,
    private val searchSectionToSearchSectionAndSectionItemJoinEntityTransformer: TimestampedSectionItemsMapper,
    private val searchSectionToDestinationEntityTransformer: SectionToItemListMapper,
    private val searchSectionToDestinationUrlEntityTransformer: SectionToTimedItemListMapper,
    private val searchSectionToExplorationDefinitionEntityTransformer: SectionToOptionalRecordListMapper,
    private val searchSectionToTopDisplayEntityTransformer: SectionToOptionalLayoutMapper,
    private val searchSectionToCriteriaEntityTransformer: SectionToOptionalItemListMapper,
    private val searchSectionToOcularOnClickEventEntityTransformer: SectionToNullableItemListMapper
) :
    SearchSectionLocalDataStore {

    // Never emits a failure value: each result from observeSections becomes a Success, and errors
    // raised while collecting the DAO flow are not caught here.
    override suspend fun getSections(searchCriteria: SearchCriteria?): Flow<Success<List<SearchSection>>> =
        searchSuggestionsDao.observeSections(
            searchSuggestionSectionDao,
            searchSuggestionSectionItemDao,
            destinationDao,
            (searchCriteria?.label ?: SearchCriteria.noCriteriaText)
        ).map {
            Success(
                searchSectionEntityAndChildrenToSearchSectionTransformer(
                    it
                )
            )
        }

    override suspend fun saveSections(
        searchCriteria: SearchCriteria?,
        entity: List<SearchSection>
    ): Result<Int, Failure> {
        // Sums the sizes of the lists the mappers produce; for example, sizes 1, 3 and 6 with the
        // other eight lists empty give 10. It counts built entities, not anything returned by
        // replaceSections.
        var totalSize = 0
        // Derived exactly as in getSections, so a save for a criteria lands under the key that
        // observing the same criteria reads.
        val searchCriteriaId = (searchCriteria?.label ?: SearchCriteria.noCriteriaText)
        // The list mapper and the join mapper get the criteria, possibly null, alongside the
        // sections, while the other nine mappers see only the sections.
        val searchListEntity =
            searchSectionToSearchListEntityTransformer(Pair(searchCriteria, entity))
        totalSize += searchListEntity.size
        val searchSectionEntity = searchSectionToSearchSectionEntityTransformer(entity)
        totalSize += searchSectionEntity.size
        val searchSectionItemEntity = searchSectionToSearchSectionItemEntityTransformer(entity)
        totalSize += searchSectionItemEntity.size
        val searchDisplayEntity = searchSectionToSearchDisplayEntityTransformer(entity)
        totalSize += searchDisplayEntity.size
        val searchSectionAndSectionItemJoinEntity =
            searchSectionToSearchSectionAndSectionItemJoinEntityTransformer(
                Pair(searchCriteria, entity)
            )
        totalSize += searchSectionAndSectionItemJoinEntity.size
        val destinationEntity = searchSectionToDestinationEntityTransformer(entity)
        totalSize += destinationEntity.size
        val destinationUrlEntity = searchSectionToDestinationUrlEntityTransformer(entity)
        totalSize += destinationUrlEntity.size
        val explorationDefinitionEntity =
            searchSectionToExplorationDefinitionEntityTransformer(entity)
        totalSize += explorationDefinitionEntity.size
        val topDisplayEntity = searchSectionToTopDisplayEntityTransformer(entity)
        totalSize += topDisplayEntity.size
        val criteriaEntity = searchSectionToCriteriaEntityTransformer(entity)
        totalSize += criteriaEntity.size
        val ocularOnClickEventEntity =
            searchSectionToOcularOnClickEventEntityTransformer(entity)
        totalSize += ocularOnClickEventEntity.size
        // All eleven lists go to a single replaceSections call together with the criteria key, so
        // removing old rows for that key and inserting the new ones happens inside SectionBuilder;
        // the argument order must match that method's parameters.
        searchSuggestionsDao.replaceSections(
            searchSuggestionListDao,
            searchSuggestionSectionAndSectionItemJoinDao,
            searchCriteriaId,
            searchListEntity,
            searchSectionEntity,
            searchSectionItemEntity,
            searchDisplayEntity,
            searchSectionAndSectionItemJoinEntity,
            destinationEntity,
            destinationUrlEntity,
            explorationDefinitionEntity,
            topDisplayEntity,
            criteriaEntity,
            ocularOnClickEventEntity
        )

        // Always a Success; an exception from any mapper or from replaceSections propagates
        // instead of becoming a Failure.
        return Success(totalSize)
    }
}
