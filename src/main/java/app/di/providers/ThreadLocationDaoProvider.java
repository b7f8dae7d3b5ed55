/*
 * Returns the database's threadLocationDao(), typed as FilterDao, as Object; the database is
 * requested again on every get().
 */
package app.di.providers;

import app.database.dao.FilterDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocationDaoProvider implements Provider {

  public ThreadLocationDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    FilterDao filterDao = database.threadLocationDao();
    // Fails with the accessor call named if the database hands back no DAO.
    Intrinsics.checkNotNullExpressionValue(filterDao, "acmeDatabase.threadLocationDao()");
    return filterDao;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
