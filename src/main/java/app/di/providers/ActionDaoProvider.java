/*
 * Supplies the ActionDao held by the PepperDatabase from an upstream provider. The database is
 * fetched again on every get, so whether callers share one DAO depends on how that upstream
 * provider is scoped.
 */
package app.di.providers;

import app.database.dao.ActionDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ActionDaoProvider implements Provider {
   public final Provider<PepperDatabase> pepperDatabaseProvider;

   public ActionDaoProvider(Provider<PepperDatabase> pepperDatabaseProvider) {
      this.pepperDatabaseProvider = pepperDatabaseProvider;
   }

   @Override
   public Object get() {
      PepperDatabase database = this.pepperDatabaseProvider.get();
      Intrinsics.checkNotNullParameter(database, "pepperDatabase");
      ActionDao dao = database.actionDao();
      // Fails with an exception carrying the quoted text if the database hands back a null DAO.
      Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.actionDao()");
      return dao;
   }

}
