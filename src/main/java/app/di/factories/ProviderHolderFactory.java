package app.di.factories;

import bridge.datastore.OAuthTokenStoreImpl;
import com.app.client.android.common.notification.NotificationProvider;

public final class ProviderHolderFactory implements u.a.a {
    public final u.a.a<NotificationProvider> provider;

    public ProviderHolderFactory(u.a.a<NotificationProvider> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Passes the NotificationProvider provider on without calling get(), so no
        // NotificationProvider is created by this factory.
        u.a.a<NotificationProvider> provider = this.provider;
        v.r.b.j.e(provider, "provider");
        return new OAuthTokenStoreImpl(provider);
    }
}
