package app.di;

import app.analytics.transmission.AnalyticsHelper;
import app.lorlaza.FirebaseLorlazaTracker;
import app.analytics.FirebaseAnalyticsUtilsBridge;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a new FirebaseLorlazaTracker on every get() call, from the same two dependency types as
 * SearchAnalyticsReporterFactory.
 */
public final class SearchAnalyticsFactory implements Provider {
    public final Provider<FirebaseAnalyticsUtilsBridge> firebaseAnalyticsUtilsBridge;
    public final Provider<AnalyticsHelper> analyticsHelper;

    /**
     * The bridge provider comes before the helper provider here, the same order
     * SearchAnalyticsReporterFactory's constructor uses.
     */
    public SearchAnalyticsFactory(Provider<FirebaseAnalyticsUtilsBridge> firebaseAnalyticsUtilsBridge, Provider<AnalyticsHelper> analyticsHelper) {
        this.firebaseAnalyticsUtilsBridge = firebaseAnalyticsUtilsBridge;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public Object get() {
        // Both providers are called before either value is checked, and each check names its
        // parameter.
        FirebaseAnalyticsUtilsBridge firebaseAnalyticsUtils = firebaseAnalyticsUtilsBridge.get();
        AnalyticsHelper analyticsHelper2 = analyticsHelper.get();
        Intrinsics.checkNotNullParameter(firebaseAnalyticsUtils, "firebaseAnalyticsUtilsBridge");
        Intrinsics.checkNotNullParameter(analyticsHelper2, "analyticsHelper");
        return new FirebaseLorlazaTracker(firebaseAnalyticsUtils, analyticsHelper2);
    }
}
