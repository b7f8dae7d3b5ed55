/*
 * Returns the ProductDao that the database hands out from destinationDao(), checking both the
 * database and the result for null.
 */
package app.di.providers;

import app.database.dao.ProductDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationDaoFactory implements Provider {
  private final Provider<PepperDatabase> pepperDatabase;

  public DestinationDaoFactory(Provider<PepperDatabase> pepperDatabase) {
    this.pepperDatabase = pepperDatabase;
  }

  @Override
  public Object get() {
    PepperDatabase pepperDatabase = this.pepperDatabase.get();
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    ProductDao dao = pepperDatabase.destinationDao();
    // Guards the declared non-null return: a null DAO throws here instead of failing later in a
    // consumer.
    Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.destinationDao()");
    return dao;
  }
}
