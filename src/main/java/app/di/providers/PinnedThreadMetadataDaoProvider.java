/*
 * Obtains a DeletionDao, the type that pinnedThreadMetadataDao() returns, from the PepperDatabase
 * supplied upstream on each get. A null database or a null DAO fails with an exception carrying
 * the quoted label.
 */
package app.di.providers;

import app.database.dao.DeletionDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PinnedThreadMetadataDaoProvider implements Provider {
   public final Provider<PepperDatabase> pepperDatabaseProvider;

   public PinnedThreadMetadataDaoProvider(Provider<PepperDatabase> pepperDatabaseProvider) {
      this.pepperDatabaseProvider = pepperDatabaseProvider;
   }

   @Override
   public Object get() {
      PepperDatabase database = this.pepperDatabaseProvider.get();
      Intrinsics.checkNotNullParameter(database, "pepperDatabase");
      DeletionDao dao = database.pinnedThreadMetadataDao();
      Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.pinnedThreadMetadataDao()");
      return dao;
   }

}
