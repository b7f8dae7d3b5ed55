/*
 * Reads a PepperDatabase from its provider on each get() and returns the SectionBuilder from
 * searchSuggestionsDao(), null-checked before and after the lookup.
 */
package app.di.providers;

import javax.inject.Provider;

import app.database.dao.SectionBuilder;

import com.pelnono.database.PepperDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionsDaoProvider implements Provider {
  public final Provider<PepperDatabase> databaseProvider;

  public SearchSuggestionsDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    // This throws, naming the parameter, if the provider gave null, so searchSuggestionsDao() is
    // only called on a real database.
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    final SectionBuilder suggestionsDao = pepperDatabase.searchSuggestionsDao();
    // A null DAO throws here, with the quoted call as its message.
    Intrinsics.checkNotNullExpressionValue(suggestionsDao, "pepperDatabase.searchSuggestionsDao()");

    return suggestionsDao;
  }
}
