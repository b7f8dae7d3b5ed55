package app.di.providers;

import app.database.dao.ExpiryDao;

import com.pelnono.database.PepperDatabase;

import v.r.b.j;

public final class SearchSuggestionJoinDaoProvider implements u.a.a {
  public final u.a.a<PepperDatabase> databaseProvider;

  public SearchSuggestionJoinDaoProvider(u.a.a<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    j.e(pepperDatabase, "pepperDatabase");
    // The DAO comes from searchSuggestionAndSectionItemJoinDao(). The check label shortens that
    // name with an ellipsis.
    final ExpiryDao joinDao = pepperDatabase.searchSuggestionAndSectionItemJoinDao();
    j.d(joinDao, "pepperDatabase.searchSug\u2026onAndSectionItemJoinDao()");

    return joinDao;
  }
}
