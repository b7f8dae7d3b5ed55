package app.di.factories;

import app.analytics.report.AnalyticsReportStore;
import app.lorlaza.remote.LorlazaStore;
import app.account.prefs.PreferencesLocalStoreImpl;

/**
 * Does the same construction as UserActivityCountersFactory: a new PreferencesLocalStoreImpl from
 * a LorlazaStore and an AnalyticsReportStore, in that order.
 */
public final class UserActivityCountersProviderFactory implements u.a.a {
    public final u.a.a<LorlazaStore> sharedPreferencesWrapperBridgeProvider;
    public final u.a.a<AnalyticsReportStore> userActivityCountersLocalDataStoreProvider;

    public UserActivityCountersProviderFactory(u.a.a<LorlazaStore> sharedPreferencesWrapperBridgeProvider,
                                                      u.a.a<AnalyticsReportStore> userActivityCountersLocalDataStoreProvider) {
        this.sharedPreferencesWrapperBridgeProvider = sharedPreferencesWrapperBridgeProvider;
        this.userActivityCountersLocalDataStoreProvider = userActivityCountersLocalDataStoreProvider;
    }

    @Override
    public Object get() {
        // Both providers are resolved before either check runs, so any provider-side work happens
        // in this order.
        LorlazaStore sharedPreferencesWrapperBridge = this.sharedPreferencesWrapperBridgeProvider.get();
        AnalyticsReportStore userActivityCountersLocalDataStore = this.userActivityCountersLocalDataStoreProvider.get();
        v.r.b.j.e(sharedPreferencesWrapperBridge, "appSharedPreferencesWrapperBridge");
        v.r.b.j.e(userActivityCountersLocalDataStore, "userActivityCountersLocalDataStore");
        return new PreferencesLocalStoreImpl(sharedPreferencesWrapperBridge, userActivityCountersLocalDataStore);
    }
}
