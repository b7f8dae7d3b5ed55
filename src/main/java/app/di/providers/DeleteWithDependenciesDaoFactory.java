/*
 * Exposes to the injection graph the DaoTransactions object that deleteWithDependenciesDao()
 * returns.
 */
package app.di.providers;

import app.database.dao.DaoTransactions;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteWithDependenciesDaoFactory implements Provider {
  private final Provider<PepperDatabase> pepperDatabase;

  public DeleteWithDependenciesDaoFactory(Provider<PepperDatabase> pepperDatabase) {
    this.pepperDatabase = pepperDatabase;
  }

  @Override
  public Object get() {
    PepperDatabase pepperDatabase = this.pepperDatabase.get();
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    // The DAO is obtained from the database, not constructed here.
    DaoTransactions dao = pepperDatabase.deleteWithDependenciesDao();
    // A null DAO throws with the call text as the message, so consumers never receive null.
    Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.deleteWithDependenciesDao()");
    return dao;
  }
}
