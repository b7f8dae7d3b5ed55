/*
 * Returns the HashQueryDao from priceComparisonProductDao() on the upstream PepperDatabase. Every
 * get asks the upstream provider again, so the DAO follows that provider's instance, and a null
 * for either value raises an exception carrying the quoted label.
 */
package app.di.providers;

import app.database.dao.HashQueryDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PriceComparisonProductDaoProvider implements Provider {
   public final Provider<PepperDatabase> pepperDatabaseProvider;

   public PriceComparisonProductDaoProvider(Provider<PepperDatabase> pepperDatabaseProvider) {
      this.pepperDatabaseProvider = pepperDatabaseProvider;
   }

   @Override
   public Object get() {
      PepperDatabase database = this.pepperDatabaseProvider.get();
      Intrinsics.checkNotNullParameter(database, "pepperDatabase");
      HashQueryDao dao = database.priceComparisonProductDao();
      Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.priceComparisonProductDao()");
      return dao;
   }

}
