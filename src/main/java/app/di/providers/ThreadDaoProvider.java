/*
 * Asks for the PepperDatabase on each get() and returns its threadDao(), a ThreadDao4, as Object.
 */
package app.di.providers;

import app.database.dao.ThreadDao4;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadDaoProvider implements Provider {

  public ThreadDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    ThreadDao4 threadDao = database.threadDao();
    // A null from threadDao() fails here, with the call named, rather than at a caller's cast.
    Intrinsics.checkNotNullExpressionValue(threadDao, "acmeDatabase.threadDao()");
    return threadDao;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
