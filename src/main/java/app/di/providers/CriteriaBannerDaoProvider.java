/*
 * Fetches the PepperDatabase from its provider on each get() and returns its
 * criteriaListBannerDao() as Object, with no caching here.
 */
package app.di.providers;

import app.database.dao.CriteriaListBannerDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CriteriaBannerDaoProvider implements Provider {

  public CriteriaBannerDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    CriteriaListBannerDao criteriaListBannerDao = database.criteriaListBannerDao();
    // A null result from the accessor fails here with the accessor call named in the message,
    // rather than later at a caller's cast.
    Intrinsics.checkNotNullExpressionValue(criteriaListBannerDao, "acmeDatabase.criteriaListBannerDao()");
    return criteriaListBannerDao;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
