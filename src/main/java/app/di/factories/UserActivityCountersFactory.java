/*
 * Builds a PreferencesLocalStoreImpl from a LorlazaStore and an AnalyticsReportStore on every
 * get(). Each value is fetched from its provider and checked for null first.
 */
package app.di.factories;

import javax.inject.Provider;

import app.analytics.report.AnalyticsReportStore;
import app.lorlaza.remote.LorlazaStore;
import app.account.prefs.PreferencesLocalStoreImpl;

public final class UserActivityCountersFactory implements Provider {
    /**
     * Yields the LorlazaStore. Its null check reports the name appSharedPreferencesWrapperBridge.
     */
    public final Provider<LorlazaStore> sharedPreferencesWrapperBridgeProvider;
    /**
     * Yields the AnalyticsReportStore. Its null check reports the name
     * userActivityCountersLocalDataStore.
     */
    public final Provider<AnalyticsReportStore> userActivityCountersLocalDataStoreProvider;

    public UserActivityCountersFactory(Provider<LorlazaStore> sharedPreferencesWrapperBridgeProvider,
                                              Provider<AnalyticsReportStore> userActivityCountersLocalDataStoreProvider) {
        this.sharedPreferencesWrapperBridgeProvider = sharedPreferencesWrapperBridgeProvider;
        this.userActivityCountersLocalDataStoreProvider = userActivityCountersLocalDataStoreProvider;
    }

    @Override
    public Object get() {
        LorlazaStore sharedPreferencesWrapperBridge = this.sharedPreferencesWrapperBridgeProvider.get();
        AnalyticsReportStore userActivityCountersLocalDataStore = this.userActivityCountersLocalDataStoreProvider.get();
        // Both values are fetched before either is checked. So a null LorlazaStore is reported
        // only after the AnalyticsReportStore provider has already run.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sharedPreferencesWrapperBridge, "appSharedPreferencesWrapperBridge");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userActivityCountersLocalDataStore, "userActivityCountersLocalDataStore");
        // The LorlazaStore goes first and the AnalyticsReportStore second. The field names do not
        // match the types they hold.
        return new PreferencesLocalStoreImpl(sharedPreferencesWrapperBridge, userActivityCountersLocalDataStore);
    }
}
