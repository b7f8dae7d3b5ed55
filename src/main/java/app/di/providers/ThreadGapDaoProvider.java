/*
 * Asks its provider for the database again on each get() and delegates to the accessor, adding no
 * caching of its own.
 */
package app.di.providers;

import app.database.dao.LorlazaDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Returns the database's threadGapDao(), typed as LorlazaDao, as Object.
 */
public final class ThreadGapDaoProvider implements Provider {

  public ThreadGapDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    // The database is checked before the accessor runs, and the accessor's result is checked
    // after, each under its own name.
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    LorlazaDao lorlazaDao = database.threadGapDao();
    Intrinsics.checkNotNullExpressionValue(lorlazaDao, "acmeDatabase.threadGapDao()");
    return lorlazaDao;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
