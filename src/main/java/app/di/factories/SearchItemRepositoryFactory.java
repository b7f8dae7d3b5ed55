/*
 * Builds a SearchHistoryRepositoryImpl from a SearchHistoryLocalDataStore and a SearchItemMapper,
 * resolving and null-checking both on every get(). The SearchHistoryLocalDataStore here is the
 * type from app.search.suggestion.data.local, not the app.database class with the same simple
 * name.
 */
package app.di.factories;

import javax.inject.Provider;

import app.search.suggestion.data.local.SearchHistoryLocalDataStore;
import app.search.history.SearchHistoryRepositoryImpl;
import app.search.suggestion.mapper.SearchItemMapper;

public final class SearchItemRepositoryFactory implements Provider {
    public final Provider<SearchHistoryLocalDataStore> searchHistoryLocalDataStoreProvider;
    public final Provider<SearchItemMapper> searchItemToSearchItemMapperProvider;

    public SearchItemRepositoryFactory(Provider<SearchHistoryLocalDataStore> searchHistoryLocalDataStoreProvider,
                                              Provider<SearchItemMapper> searchItemToSearchItemMapperProvider) {
        this.searchHistoryLocalDataStoreProvider = searchHistoryLocalDataStoreProvider;
        this.searchItemToSearchItemMapperProvider = searchItemToSearchItemMapperProvider;
    }

    @Override
    public Object get() {
        SearchHistoryLocalDataStore searchHistoryLocalDataStore = this.searchHistoryLocalDataStoreProvider.get();
        SearchItemMapper searchItemToSearchItemMapper = this.searchItemToSearchItemMapperProvider.get();
        // A null value from either provider throws here, before the repository is constructed.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchHistoryLocalDataStore, "searchHistoryLocalDataStore");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchItemToSearchItemMapper, "searchItemToSearchItemMapper");
        // Returns a new repository on each call. The data store and mapper are shared only if
        // their providers return the same instances.
        return new SearchHistoryRepositoryImpl(searchHistoryLocalDataStore, searchItemToSearchItemMapper);
    }
}
