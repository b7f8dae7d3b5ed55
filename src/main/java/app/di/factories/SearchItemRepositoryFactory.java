package app.di.factories;

import com.app.data.search.history.local.SearchHistoryLocalDataStore;
import com.app.data.search.history.local.SearchHistoryStore;
import app.search.suggestion.mapper.SearchItemMapper;

/**
 * Builds a new SearchHistoryStore on every get() from the local search history store and the
 * SearchItemMapper.
 */
public final class SearchItemRepositoryFactory implements u.a.a {
    public final u.a.a<SearchHistoryLocalDataStore> searchHistoryLocalDataStoreProvider;
    public final u.a.a<SearchItemMapper> searchItemToSearchItemMapperProvider;

    public SearchItemRepositoryFactory(u.a.a<SearchHistoryLocalDataStore> searchHistoryLocalDataStoreProvider,
                                              u.a.a<SearchItemMapper> searchItemToSearchItemMapperProvider) {
        this.searchHistoryLocalDataStoreProvider = searchHistoryLocalDataStoreProvider;
        this.searchItemToSearchItemMapperProvider = searchItemToSearchItemMapperProvider;
    }

    @Override
    public Object get() {
        SearchHistoryLocalDataStore searchHistoryLocalDataStore = this.searchHistoryLocalDataStoreProvider.get();
        SearchItemMapper searchItemToSearchItemMapper = this.searchItemToSearchItemMapperProvider.get();
        v.r.b.j.e(searchHistoryLocalDataStore, "searchHistoryLocalDataStore");
        v.r.b.j.e(searchItemToSearchItemMapper, "searchItemToSearchItemMapper");
        // The local store comes first and the mapper second, matching the order in which the
        // providers are resolved.
        return new SearchHistoryStore(searchHistoryLocalDataStore, searchItemToSearchItemMapper);
    }
}
