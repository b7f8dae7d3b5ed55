/*
 * Builds NotificationPayloadRepositoryImpl over a NotificationPayloadLocalDataStore from the
 * provider, with a new repository on each get().
 */
package app.di;

import app.analytics.event3.NotificationPayloadLocalDataStore;
import app.analytics.event3.NotificationPayloadRepositoryImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationPayloadLocalFactory implements Provider<NotificationPayloadRepositoryImpl> {
  /**
   * The data store type is imported from app.analytics.event3. NotificationRepositoryFactory
   * builds a class with the same simple name from app.database, so the import decides which one is
   * required here.
   */
  public final Provider<NotificationPayloadLocalDataStore> notificationPayloadLocalDataStoreProvider;

  public NotificationPayloadLocalFactory(
      Provider<NotificationPayloadLocalDataStore> notificationPayloadLocalDataStoreProvider) {
    this.notificationPayloadLocalDataStoreProvider = notificationPayloadLocalDataStoreProvider;
  }

  @Override
  public NotificationPayloadRepositoryImpl get() {
    NotificationPayloadLocalDataStore notificationPayloadLocalDataStore = notificationPayloadLocalDataStoreProvider.get();
    // A null data store throws, naming notificationPayloadLocalDataStore.
    Intrinsics.checkNotNullParameter(notificationPayloadLocalDataStore, "notificationPayloadLocalDataStore");
    return new NotificationPayloadRepositoryImpl(notificationPayloadLocalDataStore);
  }
}
