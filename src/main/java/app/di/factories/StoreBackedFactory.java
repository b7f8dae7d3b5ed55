/*
 * Wraps the AnalyticsEventLocalDataStore from the injected provider in a new
 * AnalyticsEventLocalRepositoryImpl on each get(), failing with the parameter name store if that
 * data store is null.
 */
package app.di.factories;

import app.analytics.local.AnalyticsEventLocalDataStore;
import app.analytics.local.AnalyticsEventLocalRepositoryImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class StoreBackedFactory implements Provider {
    public final Provider<AnalyticsEventLocalDataStore> storeProvider;

    public StoreBackedFactory(Provider<AnalyticsEventLocalDataStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        AnalyticsEventLocalDataStore store = this.storeProvider.get();
        Intrinsics.checkParameterIsNotNull(store, "store");
        return new AnalyticsEventLocalRepositoryImpl(store);
    }
}
