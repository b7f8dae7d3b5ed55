/*
 * Reads an AnalyticsDatabase from its provider on each get() and returns its AnalyticsEventDao,
 * rejecting null at both steps.
 */
package app.di.providers;

import javax.inject.Provider;

import app.analytics.dao.AnalyticsEventDao;

import com.pelnono.analytics.database.AnalyticsDatabase;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsDaoProvider implements Provider {
  public final Provider<AnalyticsDatabase> databaseProvider;

  public AnalyticsDaoProvider(Provider<AnalyticsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final AnalyticsDatabase analyticsDatabase = databaseProvider.get();
    // This throws, naming the parameter, when the provider yields null, before eventDao() is
    // reached.
    Intrinsics.checkNotNullParameter(analyticsDatabase, "analyticsDatabase");
    final AnalyticsEventDao eventDao = analyticsDatabase.eventDao();
    // Unlike the Kotlin check used elsewhere, Objects.requireNonNull throws a NullPointerException
    // carrying exactly this message when eventDao() returns null.
    Objects.requireNonNull(eventDao, "Cannot return null from a non-@Nullable @Provides method");

    return eventDao;
  }
}
