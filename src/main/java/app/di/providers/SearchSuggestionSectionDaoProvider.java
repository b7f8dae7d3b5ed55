package app.di.providers;

import app.database.dao.SectionQueryDao;

import com.pelnono.database.PepperDatabase;

import v.r.b.j;

public final class SearchSuggestionSectionDaoProvider implements u.a.a {
  public final u.a.a<PepperDatabase> databaseProvider;

  public SearchSuggestionSectionDaoProvider(u.a.a<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    j.e(pepperDatabase, "pepperDatabase");
    // The DAO type is SectionQueryDao, obtained from searchSuggestionSectionDao() each time get()
    // runs.
    final SectionQueryDao sectionDao = pepperDatabase.searchSuggestionSectionDao();
    j.d(sectionDao, "pepperDatabase.searchSuggestionSectionDao()");

    return sectionDao;
  }
}
