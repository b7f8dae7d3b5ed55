/*
 * On each get(), resolves the PepperDatabase and returns its criteriaPinnedThreadDao(), typed here
 * as ReadHistoryDao, as Object.
 */
package app.di.providers;

import app.database.dao.ReadHistoryDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CriteriaPinnedDaoProvider implements Provider {

  public CriteriaPinnedDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    // The database is checked first, so a null database fails before the DAO accessor is ever
    // called.
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    ReadHistoryDao readHistoryDao = database.criteriaPinnedThreadDao();
    Intrinsics.checkNotNullExpressionValue(readHistoryDao, "acmeDatabase.criteriaPinnedThreadDao()");
    return readHistoryDao;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
