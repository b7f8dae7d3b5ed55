/*
 * Builds a SearchSuggestionsViewModel from five providers: the suggestions use case, an
 * IdProvider, a PlaceholderMapper, a ProfileImageMapper and a SearchSuggestionsAnalyticsHelper.
 * The static create() is a positional shortcut to the constructor. get() resolves each provider,
 * null-checks the results and passes them to the view model in constructor order. In the fields,
 * imageModelTransformer holds the PlaceholderMapper provider and errorTransformer holds the
 * ProfileImageMapper provider.
 */
package app.di;

import app.image.mapper.PlaceholderMapper;
import app.image.mapper.ProfileImageMapper;
import app.presentation.adapter.IdProvider;
import app.search.GetSearchSuggestionsUseCase;
import app.search.suggest.SearchSuggestionsAnalyticsHelper;
import app.search.suggest.SearchSuggestionsViewModel;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class GetSearchSuggestionsFactory implements Provider {
    public final Provider<PlaceholderMapper> imageModelTransformer;
    public final Provider<GetSearchSuggestionsUseCase> getSearchSuggestions;
    public final Provider<ProfileImageMapper> errorTransformer;
    public final Provider<IdProvider> uniqueIdProvider;
    public final Provider<SearchSuggestionsAnalyticsHelper> searchSuggestionsAnalyticsHelper;

    /**
     * Parameters run use case, IdProvider, PlaceholderMapper, ProfileImageMapper, analytics
     * helper, which is not the field declaration order. create() forwards provider through
     * provider5 in this same order.
     */
    public GetSearchSuggestionsFactory(Provider<GetSearchSuggestionsUseCase> getSearchSuggestions, Provider<IdProvider> uniqueIdProvider, Provider<PlaceholderMapper> imageModelTransformer, Provider<ProfileImageMapper> errorTransformer, Provider<SearchSuggestionsAnalyticsHelper> searchSuggestionsAnalyticsHelper) {
        this.getSearchSuggestions = getSearchSuggestions;
        this.uniqueIdProvider = uniqueIdProvider;
        this.imageModelTransformer = imageModelTransformer;
        this.errorTransformer = errorTransformer;
        this.searchSuggestionsAnalyticsHelper = searchSuggestionsAnalyticsHelper;
    }

    /**
     * Each of the five parameter types is distinct, so passing providers in the wrong order fails
     * to compile rather than mis-wiring the view model.
     */
    public static final GetSearchSuggestionsFactory create(Provider<GetSearchSuggestionsUseCase> provider, Provider<IdProvider> provider2, Provider<PlaceholderMapper> provider3, Provider<ProfileImageMapper> provider4, Provider<SearchSuggestionsAnalyticsHelper> provider5) {
        return new GetSearchSuggestionsFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * As a raw Provider, get() returns Object, and callers cast it to SearchSuggestionsViewModel;
     * each call builds a fresh view model.
     */
    @Override
    public Object get() {
        GetSearchSuggestionsUseCase suggestionsUseCase = getSearchSuggestions.get();
        IdProvider idProvider = uniqueIdProvider.get();
        PlaceholderMapper mapper = imageModelTransformer.get();
        ProfileImageMapper imageMapper = errorTransformer.get();
        SearchSuggestionsAnalyticsHelper analyticsHelper = searchSuggestionsAnalyticsHelper.get();
        // The checks run only after all five providers have been called, and the string names the
        // parameter reported on failure.
        Intrinsics.checkNotNullParameter(suggestionsUseCase, "getSearchSuggestions");
        Intrinsics.checkNotNullParameter(idProvider, "uniqueIdProvider");
        Intrinsics.checkNotNullParameter(mapper, "imageModelTransformer");
        Intrinsics.checkNotNullParameter(imageMapper, "errorTransformer");
        Intrinsics.checkNotNullParameter(analyticsHelper, "searchSuggestionsAnalyticsHelper");
        // The view model receives the values in the same order as this factory's constructor: use
        // case, id provider, placeholder mapper, profile image mapper, analytics helper.
        return new SearchSuggestionsViewModel(suggestionsUseCase, idProvider, mapper, imageMapper, analyticsHelper);
    }
}
