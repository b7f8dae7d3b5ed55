/*
 * Builds an OAuthTokenStoreImpl that receives the NotificationProvider provider itself, not a
 * resolved value. get() never fetches a NotificationProvider.
 */
package app.di.factories;

import javax.inject.Provider;

import bridge.datastore.OAuthTokenStoreImpl;
import app.common.data.prefs.NotificationProvider;

public final class ProviderHolderFactory implements Provider {
    public final Provider<NotificationProvider> provider;

    public ProviderHolderFactory(Provider<NotificationProvider> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        Provider<NotificationProvider> provider = this.provider;
        // Checks the stored provider field, so it fails only if the constructor was given null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(provider, "provider");
        return new OAuthTokenStoreImpl(provider);
    }
}
