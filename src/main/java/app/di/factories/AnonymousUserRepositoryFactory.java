/*
 * Builds a new AnonymousUserPreferencesLocalDataStoreImpl on each get() from a DispatcherProvider
 * and an AnonymousUserDataDao pulled from injected providers; any reuse of one store comes from
 * scoping outside this factory.
 */
package app.di.factories;

import app.account.prefs.AnonymousUserPreferencesLocalDataStoreImpl;
import app.db.dao.AnonymousUserDataDao;
import app.dispatch.DispatcherProvider;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnonymousUserRepositoryFactory implements Provider {
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;
    public final Provider<AnonymousUserDataDao> anonymousUserDataDaoProvider;

    public AnonymousUserRepositoryFactory(Provider<DispatcherProvider> coroutineDispatcherProvider, Provider<AnonymousUserDataDao> anonymousUserDataDaoProvider) {
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.anonymousUserDataDaoProvider = anonymousUserDataDaoProvider;
    }

    @Override
    public Object get() {
        // This local has the same name as the field, so from here on the bare name means the
        // resolved DispatcherProvider, not its provider.
        DispatcherProvider coroutineDispatcherProvider = this.coroutineDispatcherProvider.get();
        AnonymousUserDataDao anonymousUserDataDao = this.anonymousUserDataDaoProvider.get();
        // Both providers are resolved before either check runs, so a null dispatcher is reported
        // only after the DAO provider has already been called.
        Intrinsics.checkParameterIsNotNull(coroutineDispatcherProvider, "coroutineDispatcherProvider");
        Intrinsics.checkParameterIsNotNull(anonymousUserDataDao, "anonymousUserDataDao");
        return new AnonymousUserPreferencesLocalDataStoreImpl(coroutineDispatcherProvider, anonymousUserDataDao);
    }
}
