package app.di.providers;

import app.database.dao.SectionBuilder;

import com.pelnono.database.PepperDatabase;

import v.r.b.j;

public final class SearchSuggestionsDaoProvider implements u.a.a {
  public final u.a.a<PepperDatabase> databaseProvider;

  public SearchSuggestionsDaoProvider(u.a.a<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    j.e(pepperDatabase, "pepperDatabase");
    // The DAO type is SectionBuilder, obtained from searchSuggestionsDao() on the database
    // supplied for this call.
    final SectionBuilder suggestionsDao = pepperDatabase.searchSuggestionsDao();
    j.d(suggestionsDao, "pepperDatabase.searchSuggestionsDao()");

    return suggestionsDao;
  }
}
