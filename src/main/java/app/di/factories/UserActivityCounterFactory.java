/*
 * Builds a new UserActivityCountersLocalDataStoreImpl on each get() around the
 * UserActivityCounterDao from the injected provider.
 */
package app.di.factories;

import app.account.prefs.UserActivityCountersLocalDataStoreImpl;
import app.db.dao.UserActivityCounterDao;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserActivityCounterFactory implements Provider {
    public final Provider<UserActivityCounterDao> daoProvider;

    public UserActivityCounterFactory(Provider<UserActivityCounterDao> daoProvider) {
        this.daoProvider = daoProvider;
    }

    @Override
    public Object get() {
        UserActivityCounterDao userActivityCounterDao = this.daoProvider.get();
        // If the provider returns null, the check reports the name userActivityCounterDao, not the
        // field name daoProvider.
        Intrinsics.checkParameterIsNotNull(userActivityCounterDao, "userActivityCounterDao");
        return new UserActivityCountersLocalDataStoreImpl(userActivityCounterDao);
    }
}
