package app.di.providers;

import app.database.dao.KeyValueDao;

import com.pelnono.database.PepperDatabase;

import v.r.b.j;

public final class SearchSuggestionListDaoProvider implements u.a.a {
  public final u.a.a<PepperDatabase> databaseProvider;

  public SearchSuggestionListDaoProvider(u.a.a<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    j.e(pepperDatabase, "pepperDatabase");
    // The DAO type is KeyValueDao, so the returned object comes from searchSuggestionListDao() on
    // the database supplied here.
    final KeyValueDao searchSuggestionListDao = pepperDatabase.searchSuggestionListDao();
    j.d(searchSuggestionListDao, "pepperDatabase.searchSuggestionListDao()");

    return searchSuggestionListDao;
  }
}
