/*
 * Builds a SearchSuggestionLocalDataStoreImpl from six DAOs and twelve mappers, eighteen
 * dependencies in all, each resolved through its own injected provider. The constructor stores the
 * providers without calling them; get() calls each provider once per call, in field order. The
 * resolved values are then checked for null one by one in the same order and passed positionally
 * to the data store constructor. Every call therefore yields a new data store, and the scoping of
 * the supplied providers decides whether the DAOs or mappers are shared across stores.
 */
package app.di.factories;

import app.database.SearchSuggestionLocalDataStoreImpl;
import app.database.dao.ExpiryDao;
import app.database.dao.ItemDetailDao;
import app.database.dao.KeyValueDao;
import app.database.dao.ProductDao;
import app.database.dao.SectionBuilder;
import app.database.dao.SectionQueryDao;
import app.search.display.convert.RankedSectionItemsMapper;
import app.search.display.convert.SectionRecordMapper;
import app.search.display.convert.SectionToEntryListMapper;
import app.search.display.convert.SectionToItemListMapper;
import app.search.display.convert.SectionToLayoutItemMapper;
import app.search.display.convert.SectionToNullableItemListMapper;
import app.search.display.convert.SectionToOptionalItemListMapper;
import app.search.display.convert.SectionToOptionalLayoutMapper;
import app.search.display.convert.SectionToOptionalRecordListMapper;
import app.search.display.convert.SectionToSearchDisplayListMapper;
import app.search.display.convert.SectionToTimedItemListMapper;
import app.search.display.convert.TimestampedSectionItemsMapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * The factory holds no state beyond its eighteen final provider fields, so one instance can serve
 * repeated get() calls, each of which builds a new store.
 */
public final class SearchSuggestionRepositoryFactory implements Provider {
    /**
     * The first six fields supply DAOs, passed in this order as the data store's first six
     * constructor arguments: KeyValueDao, ExpiryDao, SectionBuilder, SectionQueryDao,
     * ItemDetailDao, ProductDao.
     */
    public final Provider<KeyValueDao> searchSuggestionListDaoProvider;
    /**
     * Supplies the ExpiryDao, the second constructor argument, checked under the name
     * searchSuggestionSectionAndSectionItemJoinDao.
     */
    public final Provider<ExpiryDao> searchSuggestionSectionAndSectionItemJoinDaoProvider;
    /**
     * Supplies the SectionBuilder, the third constructor argument, checked under the name
     * searchSuggestionsDao.
     */
    public final Provider<SectionBuilder> searchSuggestionsDaoProvider;
    public final Provider<SectionQueryDao> searchSuggestionSectionDaoProvider;
    public final Provider<ItemDetailDao> searchSuggestionSectionItemDaoProvider;
    /**
     * Supplies the ProductDao, the last DAO argument in sixth position, checked under the name
     * destinationDao.
     */
    public final Provider<ProductDao> destinationDaoProvider;
    /**
     * The remaining twelve fields supply mappers, passed as constructor arguments seven through
     * eighteen in declaration order, from the SectionToEntryListMapper to the
     * SectionToNullableItemListMapper.
     */
    public final Provider<SectionToEntryListMapper> searchSectionEntityAndChildrenTransformerProvider;
    public final Provider<RankedSectionItemsMapper> searchSectionToSearchListEntityTransformerProvider;
    public final Provider<SectionRecordMapper> searchSectionToSearchSectionEntityTransformerProvider;
    public final Provider<SectionToLayoutItemMapper> searchSectionToSearchSectionItemEntityTransformerProvider;
    public final Provider<SectionToSearchDisplayListMapper> searchSectionToSearchDisplayEntityTransformerProvider;
    public final Provider<TimestampedSectionItemsMapper> searchSectionToJoinEntityTransformerProvider;
    public final Provider<SectionToItemListMapper> searchSectionToDestinationEntityTransformerProvider;
    public final Provider<SectionToTimedItemListMapper> searchSectionToDestinationUrlEntityTransformerProvider;
    public final Provider<SectionToOptionalRecordListMapper> searchSectionToExplorationDefinitionEntityTransformerProvider;
    public final Provider<SectionToOptionalLayoutMapper> searchSectionToTopDisplayEntityTransformerProvider;
    public final Provider<SectionToOptionalItemListMapper> searchSectionToCriteriaEntityTransformerProvider;
    /**
     * Last of the eighteen fields; its resolved mapper becomes the data store's final constructor
     * argument.
     */
    public final Provider<SectionToNullableItemListMapper> searchSectionToOcularOnClickEventEntityTransformerProvider;

    /**
     * The constructor only keeps the providers and calls none of them, so creating the factory
     * creates no DAO or mapper, and a null provider fails only later, when get() calls get() on
     * it.
     */
    public SearchSuggestionRepositoryFactory(Provider<KeyValueDao> searchSuggestionListDaoProvider, Provider<ExpiryDao> searchSuggestionSectionAndSectionItemJoinDaoProvider, Provider<SectionBuilder> searchSuggestionsDaoProvider, Provider<SectionQueryDao> searchSuggestionSectionDaoProvider, Provider<ItemDetailDao> searchSuggestionSectionItemDaoProvider, Provider<ProductDao> destinationDaoProvider, Provider<SectionToEntryListMapper> searchSectionEntityAndChildrenTransformerProvider, Provider<RankedSectionItemsMapper> searchSectionToSearchListEntityTransformerProvider, Provider<SectionRecordMapper> searchSectionToSearchSectionEntityTransformerProvider, Provider<SectionToLayoutItemMapper> searchSectionToSearchSectionItemEntityTransformerProvider, Provider<SectionToSearchDisplayListMapper> searchSectionToSearchDisplayEntityTransformerProvider, Provider<TimestampedSectionItemsMapper> searchSectionToJoinEntityTransformerProvider, Provider<SectionToItemListMapper> searchSectionToDestinationEntityTransformerProvider, Provider<SectionToTimedItemListMapper> searchSectionToDestinationUrlEntityTransformerProvider, Provider<SectionToOptionalRecordListMapper> searchSectionToExplorationDefinitionEntityTransformerProvider, Provider<SectionToOptionalLayoutMapper> searchSectionToTopDisplayEntityTransformerProvider, Provider<SectionToOptionalItemListMapper> searchSectionToCriteriaEntityTransformerProvider, Provider<SectionToNullableItemListMapper> searchSectionToOcularOnClickEventEntityTransformerProvider) {
        this.searchSuggestionListDaoProvider = searchSuggestionListDaoProvider;
        this.searchSuggestionSectionAndSectionItemJoinDaoProvider = searchSuggestionSectionAndSectionItemJoinDaoProvider;
        this.searchSuggestionsDaoProvider = searchSuggestionsDaoProvider;
        this.searchSuggestionSectionDaoProvider = searchSuggestionSectionDaoProvider;
        this.searchSuggestionSectionItemDaoProvider = searchSuggestionSectionItemDaoProvider;
        this.destinationDaoProvider = destinationDaoProvider;
        this.searchSectionEntityAndChildrenTransformerProvider = searchSectionEntityAndChildrenTransformerProvider;
        this.searchSectionToSearchListEntityTransformerProvider = searchSectionToSearchListEntityTransformerProvider;
        this.searchSectionToSearchSectionEntityTransformerProvider = searchSectionToSearchSectionEntityTransformerProvider;
        this.searchSectionToSearchSectionItemEntityTransformerProvider = searchSectionToSearchSectionItemEntityTransformerProvider;
        this.searchSectionToSearchDisplayEntityTransformerProvider = searchSectionToSearchDisplayEntityTransformerProvider;
        this.searchSectionToJoinEntityTransformerProvider = searchSectionToJoinEntityTransformerProvider;
        this.searchSectionToDestinationEntityTransformerProvider = searchSectionToDestinationEntityTransformerProvider;
        this.searchSectionToDestinationUrlEntityTransformerProvider = searchSectionToDestinationUrlEntityTransformerProvider;
        this.searchSectionToExplorationDefinitionEntityTransformerProvider = searchSectionToExplorationDefinitionEntityTransformerProvider;
        this.searchSectionToTopDisplayEntityTransformerProvider = searchSectionToTopDisplayEntityTransformerProvider;
        this.searchSectionToCriteriaEntityTransformerProvider = searchSectionToCriteriaEntityTransformerProvider;
        // After this assignment the factory is fully wired, and no field changes afterwards
        // because all eighteen are final.
        this.searchSectionToOcularOnClickEventEntityTransformerProvider = searchSectionToOcularOnClickEventEntityTransformerProvider;
    }

    /**
     * Returns Object because the raw Provider interface is implemented, so callers receive a
     * SearchSuggestionLocalDataStoreImpl typed as Object.
     */
    @Override
    public Object get() {
        // Each provider is called exactly once per get(), in field order; a provider that builds a
        // new object per call gives this data store its own instance, while a scoped provider
        // hands back a shared one.
        KeyValueDao searchSuggestionListDao = this.searchSuggestionListDaoProvider.get();
        ExpiryDao searchSuggestionSectionAndSectionItemJoinDao = this.searchSuggestionSectionAndSectionItemJoinDaoProvider.get();
        SectionBuilder searchSuggestionsDao = this.searchSuggestionsDaoProvider.get();
        SectionQueryDao searchSuggestionSectionDao = this.searchSuggestionSectionDaoProvider.get();
        ItemDetailDao searchSuggestionSectionItemDao = this.searchSuggestionSectionItemDaoProvider.get();
        ProductDao destinationDao = this.destinationDaoProvider.get();
        // Mapper resolution starts here, after all six DAOs have been obtained.
        SectionToEntryListMapper searchSectionEntityAndChildrenTransformer = this.searchSectionEntityAndChildrenTransformerProvider.get();
        RankedSectionItemsMapper searchSectionToSearchListEntityTransformer = this.searchSectionToSearchListEntityTransformerProvider.get();
        SectionRecordMapper searchSectionToSearchSectionEntityTransformer = this.searchSectionToSearchSectionEntityTransformerProvider.get();
        SectionToLayoutItemMapper searchSectionToSearchSectionItemEntityTransformer = this.searchSectionToSearchSectionItemEntityTransformerProvider.get();
        SectionToSearchDisplayListMapper searchSectionToSearchDisplayEntityTransformer = this.searchSectionToSearchDisplayEntityTransformerProvider.get();
        // The TimestampedSectionItemsMapper resolved here is the twelfth argument, the one checked
        // below under the join-transformer name.
        TimestampedSectionItemsMapper searchSectionToJoinEntityTransformer = this.searchSectionToJoinEntityTransformerProvider.get();
        SectionToItemListMapper searchSectionToDestinationEntityTransformer = this.searchSectionToDestinationEntityTransformerProvider.get();
        SectionToTimedItemListMapper searchSectionToDestinationUrlEntityTransformer = this.searchSectionToDestinationUrlEntityTransformerProvider.get();
        SectionToOptionalRecordListMapper searchSectionToExplorationDefinitionEntityTransformer = this.searchSectionToExplorationDefinitionEntityTransformerProvider.get();
        SectionToOptionalLayoutMapper searchSectionToTopDisplayEntityTransformer = this.searchSectionToTopDisplayEntityTransformerProvider.get();
        SectionToOptionalItemListMapper searchSectionToCriteriaEntityTransformer = this.searchSectionToCriteriaEntityTransformerProvider.get();
        // This is the last resolution; from here the method only checks and constructs.
        SectionToNullableItemListMapper searchSectionToOcularOnClickEventEntityTransformer = this.searchSectionToOcularOnClickEventEntityTransformerProvider.get();
        // No check runs until all eighteen providers have been called, so a null from the first
        // DAO provider still lets the other seventeen run before the failure.
        Intrinsics.checkParameterIsNotNull(searchSuggestionListDao, "searchSuggestionListDao");
        Intrinsics.checkParameterIsNotNull(searchSuggestionSectionAndSectionItemJoinDao, "searchSuggestionSectionAndSectionItemJoinDao");
        Intrinsics.checkParameterIsNotNull(searchSuggestionsDao, "searchSuggestionsDao");
        Intrinsics.checkParameterIsNotNull(searchSuggestionSectionDao, "searchSuggestionSectionDao");
        Intrinsics.checkParameterIsNotNull(searchSuggestionSectionItemDao, "searchSuggestionSectionItemDao");
        Intrinsics.checkParameterIsNotNull(destinationDao, "destinationDao");
        // The name passed to the check is what appears in the failure message. Here it is
        // searchSectionEntityAndChildrenToSearchSectionTransformer, which differs from the local
        // variable, so search for that string when tracing this failure.
        Intrinsics.checkParameterIsNotNull(searchSectionEntityAndChildrenTransformer, "searchSectionEntityAndChildrenToSearchSectionTransformer");
        Intrinsics.checkParameterIsNotNull(searchSectionToSearchListEntityTransformer, "searchSectionToSearchListEntityTransformer");
        Intrinsics.checkParameterIsNotNull(searchSectionToSearchSectionEntityTransformer, "searchSectionToSearchSectionEntityTransformer");
        Intrinsics.checkParameterIsNotNull(searchSectionToSearchSectionItemEntityTransformer, "searchSectionToSearchSectionItemEntityTransformer");
        Intrinsics.checkParameterIsNotNull(searchSectionToSearchDisplayEntityTransformer, "searchSectionToSearchDisplayEntityTransformer");
        // Likewise, this check reports
        // searchSectionToSearchSectionAndSectionItemJoinEntityTransformer rather than the local
        // variable name.
        Intrinsics.checkParameterIsNotNull(searchSectionToJoinEntityTransformer, "searchSectionToSearchSectionAndSectionItemJoinEntityTransformer");
        Intrinsics.checkParameterIsNotNull(searchSectionToDestinationEntityTransformer, "searchSectionToDestinationEntityTransformer");
        Intrinsics.checkParameterIsNotNull(searchSectionToDestinationUrlEntityTransformer, "searchSectionToDestinationUrlEntityTransformer");
        // Each check throws on null with its quoted name, so the first null in field order is the
        // one reported, even when several values are null.
        Intrinsics.checkParameterIsNotNull(searchSectionToExplorationDefinitionEntityTransformer, "searchSectionToExplorationDefinitionEntityTransformer");
        Intrinsics.checkParameterIsNotNull(searchSectionToTopDisplayEntityTransformer, "searchSectionToTopDisplayEntityTransformer");
        Intrinsics.checkParameterIsNotNull(searchSectionToCriteriaEntityTransformer, "searchSectionToCriteriaEntityTransformer");
        // Once this last check passes, all eighteen values are known to be non-null.
        Intrinsics.checkParameterIsNotNull(searchSectionToOcularOnClickEventEntityTransformer, "searchSectionToOcularOnClickEventEntityTransformer");
        // The eighteen arguments are positional: six DAOs, then twelve mappers, each group in
        // field order. Any reordering of the data store's constructor needs the same reordering
        // here.
        return new SearchSuggestionLocalDataStoreImpl(searchSuggestionListDao, searchSuggestionSectionAndSectionItemJoinDao, searchSuggestionsDao, searchSuggestionSectionDao, searchSuggestionSectionItemDao, destinationDao, searchSectionEntityAndChildrenTransformer, searchSectionToSearchListEntityTransformer, searchSectionToSearchSectionEntityTransformer, searchSectionToSearchSectionItemEntityTransformer, searchSectionToSearchDisplayEntityTransformer, searchSectionToJoinEntityTransformer, searchSectionToDestinationEntityTransformer, searchSectionToDestinationUrlEntityTransformer, searchSectionToExplorationDefinitionEntityTransformer, searchSectionToTopDisplayEntityTransformer, searchSectionToCriteriaEntityTransformer, searchSectionToOcularOnClickEventEntityTransformer);
    }
}
