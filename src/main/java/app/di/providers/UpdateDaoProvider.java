/*
 * Returns the PepperDatabase's updateDao(), typed as ItemDao2, as Object, asking for the database
 * again on each get().
 */
package app.di.providers;

import app.database.dao.ItemDao2;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateDaoProvider implements Provider {

  public UpdateDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    ItemDao2 itemDao2 = database.updateDao();
    // A null DAO fails here with the accessor named, not at the caller's cast.
    Intrinsics.checkNotNullExpressionValue(itemDao2, "acmeDatabase.updateDao()");
    return itemDao2;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
