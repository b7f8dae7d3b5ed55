/*
 * Returns the PinnedThreadDao that pinnedThreadDao() gives for the PepperDatabase fetched from the
 * upstream provider. Both the database and the DAO are null-checked, and the DAO belongs to
 * whichever database instance that provider hands out.
 */
package app.di.providers;

import app.database.dao.PinnedThreadDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PinnedThreadDaoProvider implements Provider {
   public final Provider<PepperDatabase> pepperDatabaseProvider;

   public PinnedThreadDaoProvider(Provider<PepperDatabase> pepperDatabaseProvider) {
      this.pepperDatabaseProvider = pepperDatabaseProvider;
   }

   @Override
   public Object get() {
      PepperDatabase database = this.pepperDatabaseProvider.get();
      Intrinsics.checkNotNullParameter(database, "pepperDatabase");
      PinnedThreadDao dao = database.pinnedThreadDao();
      Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.pinnedThreadDao()");
      return dao;
   }

}
