/*
 * Exposes to the injection graph the SyncDao that the database returns from searchDisplayDao().
 */
package app.di.providers;

import app.database.dao.SyncDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionDisplayDaoFactory implements Provider {
  private final Provider<PepperDatabase> pepperDatabase;

  public SearchSuggestionDisplayDaoFactory(Provider<PepperDatabase> pepperDatabase) {
    this.pepperDatabase = pepperDatabase;
  }

  @Override
  public Object get() {
    PepperDatabase pepperDatabase = this.pepperDatabase.get();
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    SyncDao dao = pepperDatabase.searchDisplayDao();
    // Throws if the DAO is null, using the given text as the message, so the returned value is
    // never null.
    Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.searchSuggestionDisplayDao()");
    return dao;
  }
}
