/*
 * Gives out the SearchHistoryDao from searchHistoryDao() on the PepperDatabase supplied upstream.
 * The database is fetched anew on each get and checked for null, as is the DAO, and the exception
 * message quotes the failing expression.
 */
package app.di.providers;

import app.database.dao.SearchHistoryDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryDaoProvider implements Provider {
   public final Provider<PepperDatabase> pepperDatabaseProvider;

   public SearchHistoryDaoProvider(Provider<PepperDatabase> pepperDatabaseProvider) {
      this.pepperDatabaseProvider = pepperDatabaseProvider;
   }

   @Override
   public Object get() {
      PepperDatabase database = this.pepperDatabaseProvider.get();
      Intrinsics.checkNotNullParameter(database, "pepperDatabase");
      SearchHistoryDao dao = database.searchHistoryDao();
      Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.searchHistoryDao()");
      return dao;
   }

}
