/*
 * Builds a SearchSuggestionRemoteDataStoreImpl from six dependencies: the
 * SearchSuggestionsService, a SearchCriteriaConverter, a SearchSuggestionsApiResponseValidator, a
 * SearchSuggestionsMapper, a TimeSource and a Moshi instance. Each get() resolves all six, checks
 * them for null in resolution order and builds a new data store from them in that same order.
 */
package app.di.factories;

import app.api.mapper.SearchSuggestionsMapper;
import app.api.validator.SearchSuggestionsApiResponseValidator;
import app.data.remote.SearchSuggestionRemoteDataStoreImpl;
import app.data.remote.SearchSuggestionsService;
import app.paging.TimeSource;
import app.search.criteria.SearchCriteriaConverter;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionServiceFactory implements Provider {
    public final Provider<SearchSuggestionsService> retrofitServiceProvider;
    public final Provider<SearchCriteriaConverter> searchCriteriaMapperProvider;
    public final Provider<SearchSuggestionsApiResponseValidator> searchSuggestionsApiResponseValidatorProvider;
    public final Provider<SearchSuggestionsMapper> searchApiRepresentationMapperProvider;
    /**
     * Supplies a TimeSource; the local variable in get() reuses this field's name.
     */
    public final Provider<TimeSource> timeProvider;
    public final Provider<Moshi> moshiProvider;

    public SearchSuggestionServiceFactory(Provider<SearchSuggestionsService> retrofitServiceProvider, Provider<SearchCriteriaConverter> searchCriteriaMapperProvider, Provider<SearchSuggestionsApiResponseValidator> searchSuggestionsApiResponseValidatorProvider, Provider<SearchSuggestionsMapper> searchApiRepresentationMapperProvider, Provider<TimeSource> timeProvider, Provider<Moshi> moshiProvider) {
        this.retrofitServiceProvider = retrofitServiceProvider;
        this.searchCriteriaMapperProvider = searchCriteriaMapperProvider;
        this.searchSuggestionsApiResponseValidatorProvider = searchSuggestionsApiResponseValidatorProvider;
        this.searchApiRepresentationMapperProvider = searchApiRepresentationMapperProvider;
        this.timeProvider = timeProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public Object get() {
        // The six providers are all called before any check, so a null service is reported only
        // after the other five have run.
        SearchSuggestionsService retrofitService = this.retrofitServiceProvider.get();
        SearchCriteriaConverter searchCriteriaMapper = this.searchCriteriaMapperProvider.get();
        SearchSuggestionsApiResponseValidator searchSuggestionsApiResponseValidator = this.searchSuggestionsApiResponseValidatorProvider.get();
        SearchSuggestionsMapper searchApiRepresentationMapper = this.searchApiRepresentationMapperProvider.get();
        // From here the bare name timeProvider means the resolved TimeSource and shadows the field
        // of the same name, so the check and constructor below use the local value.
        TimeSource timeProvider = this.timeProvider.get();
        Moshi moshi = this.moshiProvider.get();
        Intrinsics.checkParameterIsNotNull(retrofitService, "retrofitService");
        Intrinsics.checkParameterIsNotNull(searchCriteriaMapper, "searchCriteriaMapper");
        // The check reports this value as searchSuggestionsApiResponseRepresentationValidator, so
        // search failure messages for that string, not the local name.
        Intrinsics.checkParameterIsNotNull(searchSuggestionsApiResponseValidator, "searchSuggestionsApiResponseRepresentationValidator");
        Intrinsics.checkParameterIsNotNull(searchApiRepresentationMapper, "searchApiRepresentationMapper");
        Intrinsics.checkParameterIsNotNull(timeProvider, "timeProvider");
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        // Arguments are positional and follow field order: service, criteria converter, validator,
        // mapper, time source, Moshi.
        return new SearchSuggestionRemoteDataStoreImpl(retrofitService, searchCriteriaMapper, searchSuggestionsApiResponseValidator, searchApiRepresentationMapper, timeProvider, moshi);
    }
}
