/*
 * Returns the PepperDatabase's criteriaThreadListOrderDao(), typed as UserDao, as Object on every
 * get().
 */
package app.di.providers;

import app.database.dao.UserDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CriteriaThreadOrderDaoProvider implements Provider {

  public CriteriaThreadOrderDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    UserDao userDao = database.criteriaThreadListOrderDao();
    // Fails with the accessor call in the message if the database returns no DAO, so the null
    // never reaches a caller.
    Intrinsics.checkNotNullExpressionValue(userDao, "acmeDatabase.criteriaThreadListOrderDao()");
    return userDao;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
