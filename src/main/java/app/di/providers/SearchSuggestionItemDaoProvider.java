/*
 * Reads a PepperDatabase from its provider on each get() and returns the ItemDetailDao from
 * searchSuggestionSectionItemDao(), null-checked before and after the lookup.
 */
package app.di.providers;

import javax.inject.Provider;

import app.database.dao.ItemDetailDao;

import com.pelnono.database.PepperDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionItemDaoProvider implements Provider {
  public final Provider<PepperDatabase> databaseProvider;

  public SearchSuggestionItemDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    // This throws, naming the parameter, if the provider gave null, before the DAO call is made.
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    final ItemDetailDao sectionItemDao = pepperDatabase.searchSuggestionSectionItemDao();
    // A null DAO throws here, with the quoted call as its message, instead of being returned.
    Intrinsics.checkNotNullExpressionValue(sectionItemDao, "pepperDatabase.searchSuggestionSectionItemDao()");

    return sectionItemDao;
  }
}
