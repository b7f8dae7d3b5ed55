/*
 * Exposes the ThreadWriteDao returned by pepperThreadDao() on the PepperDatabase from the upstream
 * provider, fetched on each get. A null database or a null DAO stops with an exception whose
 * message names the failing value.
 */
package app.di.providers;

import app.database.dao.ThreadWriteDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PepperThreadDaoProvider implements Provider {
   public final Provider<PepperDatabase> pepperDatabaseProvider;

   public PepperThreadDaoProvider(Provider<PepperDatabase> pepperDatabaseProvider) {
      this.pepperDatabaseProvider = pepperDatabaseProvider;
   }

   @Override
   public Object get() {
      PepperDatabase database = this.pepperDatabaseProvider.get();
      Intrinsics.checkNotNullParameter(database, "pepperDatabase");
      ThreadWriteDao dao = database.pepperThreadDao();
      Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.pepperThreadDao()");
      return dao;
   }

}
