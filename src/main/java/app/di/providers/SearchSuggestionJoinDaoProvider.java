/*
 * Reads a PepperDatabase from its provider on each get() and returns the ExpiryDao from
 * searchSectionAndSectionItemsJoinDao(), null-checked before and after the lookup.
 */
package app.di.providers;

import javax.inject.Provider;

import app.database.dao.ExpiryDao;

import com.pelnono.database.PepperDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionJoinDaoProvider implements Provider {
  public final Provider<PepperDatabase> databaseProvider;

  public SearchSuggestionJoinDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    // This throws, naming the parameter, if the provider gave null, so the join DAO is never
    // requested from a missing database.
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    final ExpiryDao joinDao = pepperDatabase.searchSectionAndSectionItemsJoinDao();
    // A null DAO throws here, with the quoted string as its message.
    Intrinsics.checkNotNullExpressionValue(joinDao, "pepperDatabase.searchSug\u2026onAndSectionItemJoinDao()");

    return joinDao;
  }
}
