/*
 * Builds a SearchSuggestionsAnalyticsHelperImpl from a FirebaseAnalyticsUtilsBridge and an
 * AnalyticsHelper pulled from providers on each get(). GetSearchSuggestionsFactory and
 * SearchSuggestionsFactory each take a provider of the SearchSuggestionsAnalyticsHelper type.
 */
package app.di;

import app.analytics.transmission.AnalyticsHelper;
import app.analytics.FirebaseAnalyticsUtilsBridge;
import app.search.suggest.SearchSuggestionsAnalyticsHelperImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchAnalyticsReporterFactory implements Provider {
    /**
     * The helper provider is declared first among the fields, but the constructor and the
     * implementation both take the bridge first.
     */
    public final Provider<AnalyticsHelper> analyticsHelper;
    public final Provider<FirebaseAnalyticsUtilsBridge> firebaseAnalyticsUtilsBridge;

    public SearchAnalyticsReporterFactory(Provider<FirebaseAnalyticsUtilsBridge> firebaseAnalyticsUtilsBridge, Provider<AnalyticsHelper> analyticsHelper) {
        this.firebaseAnalyticsUtilsBridge = firebaseAnalyticsUtilsBridge;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public Object get() {
        // Both dependencies are resolved before either is checked, and a new helper is built on
        // every call.
        FirebaseAnalyticsUtilsBridge firebaseAnalyticsUtils = firebaseAnalyticsUtilsBridge.get();
        AnalyticsHelper analyticsHelper2 = analyticsHelper.get();
        Intrinsics.checkNotNullParameter(firebaseAnalyticsUtils, "firebaseAnalyticsUtilsBridge");
        Intrinsics.checkNotNullParameter(analyticsHelper2, "analyticsHelper");
        return new SearchSuggestionsAnalyticsHelperImpl(firebaseAnalyticsUtils, analyticsHelper2);
    }
}
