/*
 * Asks for the database on each get() and returns its criteriaThreadListDao() result, a
 * CriteriaDao2, as Object.
 */
package app.di.providers;

import app.database.dao.CriteriaDao2;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CriteriaThreadListDaoProvider implements Provider {

  public CriteriaThreadListDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    // Two checks run in order: the database itself, then the DAO the accessor returns; either null
    // stops get() with an exception.
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    CriteriaDao2 criteriaDao2 = database.criteriaThreadListDao();
    Intrinsics.checkNotNullExpressionValue(criteriaDao2, "acmeDatabase.criteriaThreadListDao()");
    return criteriaDao2;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
