/*
 * Has the same fields, checks and result as UserActivityCountersFactory. Any change to how
 * PreferencesLocalStoreImpl is built has to be made in both classes.
 */
package app.di.factories;

import javax.inject.Provider;

import app.analytics.report.AnalyticsReportStore;
import app.lorlaza.remote.LorlazaStore;
import app.account.prefs.PreferencesLocalStoreImpl;

/**
 * Does the same construction as UserActivityCountersFactory: a new PreferencesLocalStoreImpl from
 * a LorlazaStore and an AnalyticsReportStore, in that order.
 */
public final class UserActivityCountersProviderFactory implements Provider {
    /**
     * Yields the LorlazaStore, which is passed first.
     */
    public final Provider<LorlazaStore> sharedPreferencesWrapperBridgeProvider;
    /**
     * Yields the AnalyticsReportStore, which is passed second.
     */
    public final Provider<AnalyticsReportStore> userActivityCountersLocalDataStoreProvider;

    public UserActivityCountersProviderFactory(Provider<LorlazaStore> sharedPreferencesWrapperBridgeProvider,
                                                      Provider<AnalyticsReportStore> userActivityCountersLocalDataStoreProvider) {
        this.sharedPreferencesWrapperBridgeProvider = sharedPreferencesWrapperBridgeProvider;
        this.userActivityCountersLocalDataStoreProvider = userActivityCountersLocalDataStoreProvider;
    }

    @Override
    public Object get() {
        LorlazaStore sharedPreferencesWrapperBridge = this.sharedPreferencesWrapperBridgeProvider.get();
        AnalyticsReportStore userActivityCountersLocalDataStore = this.userActivityCountersLocalDataStoreProvider.get();
        // Both values are fetched before either is checked. The names in the exception messages
        // differ from the field names.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sharedPreferencesWrapperBridge, "appSharedPreferencesWrapperBridge");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userActivityCountersLocalDataStore, "userActivityCountersLocalDataStore");
        // Nothing is cached: two get() calls give two stores, which share their LorlazaStore and
        // AnalyticsReportStore only if the providers return the same objects.
        return new PreferencesLocalStoreImpl(sharedPreferencesWrapperBridge, userActivityCountersLocalDataStore);
    }
}
