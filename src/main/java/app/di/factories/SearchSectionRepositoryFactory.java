/*
 * Assembles a SearchSuggestionRepositoryImpl from five dependencies: a DispatcherProvider, the
 * remote, local and in-memory search section data stores, and a SearchSectionMapper. Each get()
 * resolves all five from their providers, checks each one for null in the same order, then builds
 * a new repository, so the factory caches nothing.
 */
package app.di.factories;

import app.dispatch.DispatcherProvider;
import app.search.suggestion.mapper.SearchSectionMapper;
import app.search.suggestion.repository.SearchInMemoryDataStore;
import app.search.suggestion.repository.SearchSectionLocalDataStore;
import app.search.suggestion.repository.SearchSectionRemoteDataStore;
import app.search.suggestion.repository.SearchSuggestionRepositoryImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSectionRepositoryFactory implements Provider {
    /**
     * The five provider fields are declared in the same order as the repository's constructor
     * parameters, which is also the order in which get() resolves and checks them.
     */
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;
    public final Provider<SearchSectionRemoteDataStore> remoteDataStoreProvider;
    public final Provider<SearchSectionLocalDataStore> localDataStoreProvider;
    public final Provider<SearchInMemoryDataStore> inMemoryDataStoreProvider;
    public final Provider<SearchSectionMapper> sectionMapperProvider;

    public SearchSectionRepositoryFactory(Provider<DispatcherProvider> coroutineDispatcherProvider, Provider<SearchSectionRemoteDataStore> remoteDataStoreProvider, Provider<SearchSectionLocalDataStore> localDataStoreProvider, Provider<SearchInMemoryDataStore> inMemoryDataStoreProvider, Provider<SearchSectionMapper> sectionMapperProvider) {
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.remoteDataStoreProvider = remoteDataStoreProvider;
        this.localDataStoreProvider = localDataStoreProvider;
        this.inMemoryDataStoreProvider = inMemoryDataStoreProvider;
        this.sectionMapperProvider = sectionMapperProvider;
    }

    @Override
    public Object get() {
        // This local shadows the field of the same name; below, coroutineDispatcherProvider means
        // the resolved DispatcherProvider.
        DispatcherProvider coroutineDispatcherProvider = this.coroutineDispatcherProvider.get();
        SearchSectionRemoteDataStore remoteDataStore = this.remoteDataStoreProvider.get();
        SearchSectionLocalDataStore localDataStore = this.localDataStoreProvider.get();
        SearchInMemoryDataStore inMemoryDataStore = this.inMemoryDataStoreProvider.get();
        SearchSectionMapper sectionMapper = this.sectionMapperProvider.get();
        // A null from any provider is reported only after all five have been called, because every
        // get() here runs before the first check.
        Intrinsics.checkParameterIsNotNull(coroutineDispatcherProvider, "coroutineDispatcherProvider");
        Intrinsics.checkParameterIsNotNull(remoteDataStore, "remoteDataStore");
        Intrinsics.checkParameterIsNotNull(localDataStore, "localDataStore");
        Intrinsics.checkParameterIsNotNull(inMemoryDataStore, "inMemoryDataStore");
        Intrinsics.checkParameterIsNotNull(sectionMapper, "sectionMapper");
        // Arguments are positional; keep dispatcher, remote, local, in-memory and mapper in this
        // order.
        return new SearchSuggestionRepositoryImpl(coroutineDispatcherProvider, remoteDataStore, localDataStore, inMemoryDataStore, sectionMapper);
    }
}
