/*
 * Creates the app.database NotificationPayloadLocalDataStore on top of a ViewedItemDao taken from
 * the provider at each get().
 */
package app.di;

import app.database.NotificationPayloadLocalDataStore;
import app.database.dao.ViewedItemDao;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationRepositoryFactory implements Provider<NotificationPayloadLocalDataStore> {
  public final Provider<ViewedItemDao> notificationDaoProvider;

  public NotificationRepositoryFactory(Provider<ViewedItemDao> notificationDaoProvider) {
    this.notificationDaoProvider = notificationDaoProvider;
  }

  @Override
  public NotificationPayloadLocalDataStore get() {
    ViewedItemDao notificationDao = notificationDaoProvider.get();
    // A null DAO throws, naming notificationDao, before the data store is built.
    Intrinsics.checkNotNullParameter(notificationDao, "notificationDao");
    return new NotificationPayloadLocalDataStore(notificationDao);
  }
}
