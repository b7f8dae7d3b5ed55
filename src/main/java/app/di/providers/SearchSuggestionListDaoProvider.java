/*
 * Reads a PepperDatabase from its provider on each get() and returns the KeyValueDao from
 * searchSuggestionListDao(), null-checked before and after the lookup.
 */
package app.di.providers;

import javax.inject.Provider;

import app.database.dao.KeyValueDao;

import com.pelnono.database.PepperDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionListDaoProvider implements Provider {
  public final Provider<PepperDatabase> databaseProvider;

  public SearchSuggestionListDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    // This throws, naming the parameter, if the provider gave null, before
    // searchSuggestionListDao() is called.
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    final KeyValueDao searchSuggestionListDao = pepperDatabase.searchSuggestionListDao();
    // A null DAO throws here with the quoted call as its message, so callers never receive null.
    Intrinsics.checkNotNullExpressionValue(searchSuggestionListDao, "pepperDatabase.searchSuggestionListDao()");

    return searchSuggestionListDao;
  }
}
