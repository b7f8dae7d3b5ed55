/*
 * Builds a SearchHistoryLocalDataStore from a search history DAO, a ProductDao and a
 * PairToEntryListMapper. Each is fetched from its provider, checked for null and passed in that
 * order. A new store is made on every get(), and the DAOs or mapper are shared only if their
 * providers return the same instances.
 */
package app.di.factories;

import javax.inject.Provider;

import app.database.SearchHistoryLocalDataStore;
import app.search.display.convert.PairToEntryListMapper;
import app.database.dao.ProductDao;
import app.database.dao.SearchHistoryDao;

public final class SearchHistoryRepositoryFactory implements Provider {
    public final Provider<SearchHistoryDao> searchHistoryDaoProvider;
    /**
     * Holds the ProductDao. Its value is checked under the name destinationDao.
     */
    public final Provider<ProductDao> destinationDaoProvider;
    /**
     * Holds the PairToEntryListMapper. Its value is checked under the name
     * searchHistoryItemAndChildrenToSearchSectionItemTransformer.
     */
    public final Provider<PairToEntryListMapper> searchHistoryItemTransformerProvider;

    public SearchHistoryRepositoryFactory(Provider<SearchHistoryDao> searchHistoryDaoProvider,
                                          Provider<ProductDao> destinationDaoProvider,
                                          Provider<PairToEntryListMapper> searchHistoryItemTransformerProvider) {
        this.searchHistoryDaoProvider = searchHistoryDaoProvider;
        this.destinationDaoProvider = destinationDaoProvider;
        this.searchHistoryItemTransformerProvider = searchHistoryItemTransformerProvider;
    }

    @Override
    public Object get() {
        // All three values are fetched before any check, so a null DAO is reported only after the
        // other two providers have run.
        SearchHistoryDao searchHistoryDao = this.searchHistoryDaoProvider.get();
        ProductDao destinationDao = this.destinationDaoProvider.get();
        PairToEntryListMapper searchHistoryItemAndChildrenToSearchSectionItemTransformer = this.searchHistoryItemTransformerProvider.get();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchHistoryDao, "searchHistoryDao");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(destinationDao, "destinationDao");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchHistoryItemAndChildrenToSearchSectionItemTransformer, "searchHistoryItemAndChildrenToSearchSectionItemTransformer");
        // The ProductDao goes second, between the history DAO and the mapper.
        return new SearchHistoryLocalDataStore(searchHistoryDao, destinationDao, searchHistoryItemAndChildrenToSearchSectionItemTransformer);
    }
}
