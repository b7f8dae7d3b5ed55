/*
 * Assembles a SearchHistoryViewModel from seven providers: a DispatcherProvider, the get,
 * delete-item and clear search history use cases, a SearchSuggestionsAnalyticsHelper, an
 * IdProvider and a PlaceholderMapper. The static create() forwards seven positional providers to
 * the constructor unchanged. get() resolves all seven, null-checks each, then passes them to the
 * view model in the same order. The analytics helper and placeholder mapper types are also taken
 * by GetSearchSuggestionsFactory.
 */
package app.di;

import app.dispatch.DispatcherProvider;
import app.image.mapper.PlaceholderMapper;
import app.presentation.adapter.IdProvider;
import app.search.history.ClearSearchHistoryUseCase;
import app.search.history.DeleteSearchHistoryItemUseCase;
import app.search.history.GetSearchHistoryUseCase;
import app.search.suggest.SearchSuggestionsAnalyticsHelper;
import app.search.history.SearchHistoryViewModel;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionsFactory implements Provider {

    public final Provider<DispatcherProvider> coroutineDispatcherProvider;

    public final Provider<GetSearchHistoryUseCase> getSearchHistoryUseCase;

    public final Provider<DeleteSearchHistoryItemUseCase> deleteSearchHistoryItemUseCase;

    public final Provider<ClearSearchHistoryUseCase> clearSearchHistoryUseCase;

    public final Provider<SearchSuggestionsAnalyticsHelper> searchSuggestionsAnalyticsHelper;

    public final Provider<IdProvider> uniqueIdProvider;

    public final Provider<PlaceholderMapper> imageModelTransformer;

    /**
     * Parameters, field declarations and view model arguments all follow one order: dispatcher,
     * get history, delete item, clear history, analytics helper, id provider, mapper.
     */
    public SearchSuggestionsFactory(Provider<DispatcherProvider> coroutineDispatcherProvider, Provider<GetSearchHistoryUseCase> getSearchHistoryUseCase, Provider<DeleteSearchHistoryItemUseCase> deleteSearchHistoryItemUseCase, Provider<ClearSearchHistoryUseCase> clearSearchHistoryUseCase, Provider<SearchSuggestionsAnalyticsHelper> searchSuggestionsAnalyticsHelper, Provider<IdProvider> uniqueIdProvider, Provider<PlaceholderMapper> imageModelTransformer) {
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.getSearchHistoryUseCase = getSearchHistoryUseCase;
        this.deleteSearchHistoryItemUseCase = deleteSearchHistoryItemUseCase;
        this.clearSearchHistoryUseCase = clearSearchHistoryUseCase;
        this.searchSuggestionsAnalyticsHelper = searchSuggestionsAnalyticsHelper;
        this.uniqueIdProvider = uniqueIdProvider;
        this.imageModelTransformer = imageModelTransformer;
    }

    /**
     * Parameters provider through provider7 map in order to dispatcher, get history, delete item,
     * clear history, analytics helper, id provider and mapper. Each type is distinct, so a
     * misordered call fails to compile.
     */
    public static final SearchSuggestionsFactory create(Provider<DispatcherProvider> provider, Provider<GetSearchHistoryUseCase> provider2, Provider<DeleteSearchHistoryItemUseCase> provider3, Provider<ClearSearchHistoryUseCase> provider4, Provider<SearchSuggestionsAnalyticsHelper> provider5, Provider<IdProvider> provider6, Provider<PlaceholderMapper> provider7) {
        return new SearchSuggestionsFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * As a raw Provider, get() returns Object, which the caller casts to SearchHistoryViewModel;
     * each call makes a new view model.
     */
    @Override
    public Object get() {
        // All seven providers are invoked before any null check, so a null from an early provider
        // is reported only after every later provider has also been called.
        DispatcherProvider provider = coroutineDispatcherProvider.get();
        GetSearchHistoryUseCase useCase = getSearchHistoryUseCase.get();
        DeleteSearchHistoryItemUseCase useCase2 = deleteSearchHistoryItemUseCase.get();
        ClearSearchHistoryUseCase useCase3 = clearSearchHistoryUseCase.get();
        SearchSuggestionsAnalyticsHelper analyticsHelper = searchSuggestionsAnalyticsHelper.get();
        IdProvider idProvider = uniqueIdProvider.get();
        PlaceholderMapper mapper = imageModelTransformer.get();
        // Each check names the parameter, so a failure identifies which of the seven providers
        // returned null.
        Intrinsics.checkNotNullParameter(provider, "coroutineDispatcherProvider");
        Intrinsics.checkNotNullParameter(useCase, "getSearchHistoryUseCase");
        Intrinsics.checkNotNullParameter(useCase2, "deleteSearchHistoryItemUseCase");
        Intrinsics.checkNotNullParameter(useCase3, "clearSearchHistoryUseCase");
        Intrinsics.checkNotNullParameter(analyticsHelper, "searchSuggestionsAnalyticsHelper");
        Intrinsics.checkNotNullParameter(idProvider, "uniqueIdProvider");
        Intrinsics.checkNotNullParameter(mapper, "imageModelTransformer");
        // The dispatcher provider goes first, then the three history use cases, then the analytics
        // helper, id provider and mapper.
        return new SearchHistoryViewModel(provider, useCase, useCase2, useCase3, analyticsHelper, idProvider, mapper);
    }
}
