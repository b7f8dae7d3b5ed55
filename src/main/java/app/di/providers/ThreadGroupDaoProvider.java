/*
 * Returns the PepperDatabase's threadGroupDao(), typed as ThreadListDao, as Object on every get().
 */
package app.di.providers;

import app.database.dao.ThreadListDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadGroupDaoProvider implements Provider {

  public ThreadGroupDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    ThreadListDao threadListDao = database.threadGroupDao();
    // Both the database and the returned DAO must be non-null; either failure stops get() with an
    // exception naming the value.
    Intrinsics.checkNotNullExpressionValue(threadListDao, "acmeDatabase.threadGroupDao()");
    return threadListDao;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
