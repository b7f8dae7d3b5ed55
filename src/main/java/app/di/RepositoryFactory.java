/*
 * Returns the AndroidNotificationRepositoryImpl from the injected provider unchanged after a null
 * check. Whether callers share one instance therefore depends entirely on how that upstream
 * provider is scoped.
 */
package app.di;

import f.a.g.a.notification.AndroidNotificationRepositoryImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryFactory implements Provider {
    public final Provider<AndroidNotificationRepositoryImpl> repository;

    public RepositoryFactory(Provider<AndroidNotificationRepositoryImpl> repository) {
        this.repository = repository;
    }

    @Override
    public Object get() {
        AndroidNotificationRepositoryImpl impl = repository.get();
        Intrinsics.checkNotNullParameter(impl, "repository");
        return impl;
    }
}
