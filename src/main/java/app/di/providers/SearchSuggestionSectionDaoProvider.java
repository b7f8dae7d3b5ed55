/*
 * Reads a PepperDatabase from its provider on each get() and returns the SectionQueryDao from
 * searchSectionDao(), null-checked before and after the lookup.
 */
package app.di.providers;

import javax.inject.Provider;

import app.database.dao.SectionQueryDao;

import com.pelnono.database.PepperDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionSectionDaoProvider implements Provider {
  public final Provider<PepperDatabase> databaseProvider;

  public SearchSuggestionSectionDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    // This throws, naming the parameter, if the provider gave null, before searchSectionDao() is
    // reached.
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    final SectionQueryDao sectionDao = pepperDatabase.searchSectionDao();
    // A null DAO throws here. The message quotes searchSuggestionSectionDao() rather than the
    // searchSectionDao() call actually made.
    Intrinsics.checkNotNullExpressionValue(sectionDao, "pepperDatabase.searchSuggestionSectionDao()");

    return sectionDao;
  }
}
