/*
 * Looks up the SingleLookupDao through priceComparisonTitleDao() on the PepperDatabase from the
 * upstream provider each time get is called. The database is null-checked before the call and the
 * DAO after it, and each failure names the value.
 */
package app.di.providers;

import app.database.dao.SingleLookupDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PriceComparisonTitleDaoProvider implements Provider {
   public final Provider<PepperDatabase> pepperDatabaseProvider;

   public PriceComparisonTitleDaoProvider(Provider<PepperDatabase> pepperDatabaseProvider) {
      this.pepperDatabaseProvider = pepperDatabaseProvider;
   }

   @Override
   public Object get() {
      PepperDatabase database = this.pepperDatabaseProvider.get();
      Intrinsics.checkNotNullParameter(database, "pepperDatabase");
      SingleLookupDao dao = database.priceComparisonTitleDao();
      Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.priceComparisonTitleDao()");
      return dao;
   }

}
