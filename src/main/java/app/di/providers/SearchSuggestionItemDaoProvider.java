package app.di.providers;

import app.database.dao.ItemDetailDao;

import com.pelnono.database.PepperDatabase;

import v.r.b.j;

public final class SearchSuggestionItemDaoProvider implements u.a.a {
  public final u.a.a<PepperDatabase> databaseProvider;

  public SearchSuggestionItemDaoProvider(u.a.a<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    j.e(pepperDatabase, "pepperDatabase");
    // The DAO type is ItemDetailDao, read from searchSuggestionSectionItemDao() each time get()
    // runs.
    final ItemDetailDao sectionItemDao = pepperDatabase.searchSuggestionSectionItemDao();
    j.d(sectionItemDao, "pepperDatabase.searchSuggestionSectionItemDao()");

    return sectionItemDao;
  }
}
