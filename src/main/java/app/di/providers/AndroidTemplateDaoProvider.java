/*
 * Reads a PepperDatabase from its provider on each get() and returns the DAO from its
 * notificationDao() call, null-checked before and after the lookup.
 */
package app.di.providers;

import javax.inject.Provider;

import app.database.dao.SearchDao;

import com.pelnono.database.PepperDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class AndroidTemplateDaoProvider implements Provider {
  public final Provider<PepperDatabase> databaseProvider;

  public AndroidTemplateDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    // This throws, naming the parameter, if the provider gave null, so notificationDao() is only
    // called on a real database.
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    // The returned DAO type is SearchDao, read from notificationDao() on the
    // database supplied for this call.
    final SearchDao templateNotificationDao = pepperDatabase.notificationDao();
    // A null result throws here with the quoted call as its message, so callers never see a null
    // SearchDao.
    Intrinsics.checkNotNullExpressionValue(templateNotificationDao, "pepperDatabase.notificationDao()");

    return templateNotificationDao;
  }
}
