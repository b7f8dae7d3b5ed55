/*
 * Creates the SearchSuggestionsService implementation from the injected Retrofit instance on each
 * get(), failing if the Retrofit instance or the created service is null.
 */
package app.di.factories;

import app.data.remote.SearchSuggestionsService;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

public final class SearchSuggestionRetrofitServiceFactory implements Provider {
    public final Provider<Retrofit> retrofitProvider;

    public SearchSuggestionRetrofitServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        Retrofit retrofit = this.retrofitProvider.get();
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // Each create call returns a new proxy; the Retrofit instance is whatever the provider
        // supplies, shared or not according to its scoping.
        SearchSuggestionsService create = retrofit.create(SearchSuggestionsService.class);
        Intrinsics.checkExpressionValueIsNotNull(create, "retrofit.create(SearchSu\u2026rofitService::class.java)");
        return create;
    }
}
