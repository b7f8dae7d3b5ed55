/*
 * Hands the AppPreferences provider, unresolved, to a new ConfigTokenStoreImpl on each get(). No
 * AppPreferences is fetched here.
 */
package app.di.factories;

import javax.inject.Provider;

import bridge.datastore.ConfigTokenStoreImpl;
import app.account.prefs.AppPreferences;

public final class ProviderWrapperFactory implements Provider {
    public final Provider<AppPreferences> provider;

    public ProviderWrapperFactory(Provider<AppPreferences> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        Provider<AppPreferences> provider = this.provider;
        // Fails only when the constructor received a null provider.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(provider, "provider");
        return new ConfigTokenStoreImpl(provider);
    }
}
