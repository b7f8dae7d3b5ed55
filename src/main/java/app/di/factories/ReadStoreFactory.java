/*
 * Wraps the KeywordAlertStore resolved from the injected provider in a new KeywordAlertStoreImpl
 * on each get(), so the result is a KeywordAlertStoreImpl built around another store instance.
 */
package app.di.factories;

import app.onboarding.KeywordAlertStore;
import app.data.keyword.KeywordAlertStoreImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ReadStoreFactory implements Provider {
    public final Provider<KeywordAlertStore> storeProvider;

    public ReadStoreFactory(Provider<KeywordAlertStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        KeywordAlertStore store = this.storeProvider.get();
        Intrinsics.checkParameterIsNotNull(store, "store");
        return new KeywordAlertStoreImpl(store);
    }
}
