/*
 * Looks up threadListDao(), typed as QueryEntryDao, on the database supplied by the injected
 * provider and returns it as Object.
 */
package app.di.providers;

import app.database.dao.QueryEntryDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadListDaoProvider implements Provider {

  public ThreadListDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    QueryEntryDao queryEntryDao = database.threadListDao();
    // Surfaces a null DAO at once, with the accessor call in the message, instead of at the
    // caller.
    Intrinsics.checkNotNullExpressionValue(queryEntryDao, "acmeDatabase.threadListDao()");
    return queryEntryDao;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
