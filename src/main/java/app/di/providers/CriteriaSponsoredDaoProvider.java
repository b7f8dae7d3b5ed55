/*
 * Returns the PepperDatabase's criteriaSponsoredThreadDao(), held as an AbstractListDao, as
 * Object; callers cast it back to the DAO type they need.
 */
package app.di.providers;

import app.database.dao.AbstractListDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CriteriaSponsoredDaoProvider implements Provider {

  public CriteriaSponsoredDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    AbstractListDao abstractListDao = database.criteriaSponsoredThreadDao();
    // Guards against the accessor returning null, naming the call in the failure message.
    Intrinsics.checkNotNullExpressionValue(abstractListDao, "acmeDatabase.criteriaSponsoredThreadDao()");
    return abstractListDao;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
