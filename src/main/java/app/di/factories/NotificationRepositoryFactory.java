/*
 * Builds a new AndroidNotificationRepositoryImpl on each get() from a SearchDao resolved through
 * the injected provider, and fails fast if that DAO is null.
 */
package app.di.factories;

import app.database.dao.SearchDao;
import f.a.g.a.notification.AndroidNotificationRepositoryImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationRepositoryFactory implements Provider {
    /**
     * Supplies the SearchDao that the repository receives under the name notificationDao.
     */
    public final Provider<SearchDao> notificationDaoProvider;

    public NotificationRepositoryFactory(Provider<SearchDao> notificationDaoProvider) {
        this.notificationDaoProvider = notificationDaoProvider;
    }

    @Override
    public Object get() {
        SearchDao notificationDao = this.notificationDaoProvider.get();
        Intrinsics.checkParameterIsNotNull(notificationDao, "notificationDao");
        return new AndroidNotificationRepositoryImpl(notificationDao);
    }
}
