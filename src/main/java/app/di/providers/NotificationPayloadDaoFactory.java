/*
 * Provides the ViewedItemDao returned by the database's notificationPayloadDao() call,
 * null-checking both the database and the DAO.
 */
package app.di.providers;

import app.database.dao.ViewedItemDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationPayloadDaoFactory implements Provider {
  private final Provider<PepperDatabase> pepperDatabase;

  public NotificationPayloadDaoFactory(Provider<PepperDatabase> pepperDatabase) {
    this.pepperDatabase = pepperDatabase;
  }

  @Override
  public Object get() {
    PepperDatabase pepperDatabase = this.pepperDatabase.get();
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    ViewedItemDao dao = pepperDatabase.notificationPayloadDao();
    // Rejects a null DAO with an exception whose message is the call text, keeping the non-null
    // return promise.
    Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.notificationPayloadDao()");
    return dao;
  }
}
