package app.di.factories;

import bridge.datastore.ConfigTokenStoreImpl;
import app.account.prefs.AppPreferences;

public final class ProviderWrapperFactory implements u.a.a {
    public final u.a.a<AppPreferences> provider;

    public ProviderWrapperFactory(u.a.a<AppPreferences> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // The provider itself is handed on unresolved, so no AppPreferences is obtained here.
        // ConfigTokenStoreImpl receives the provider, not a value.
        u.a.a<AppPreferences> provider = this.provider;
        v.r.b.j.e(provider, "provider");
        return new ConfigTokenStoreImpl(provider);
    }
}
