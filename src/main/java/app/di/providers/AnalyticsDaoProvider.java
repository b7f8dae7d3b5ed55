package app.di.providers;

import app.analytics.dao.AnalyticsEventDao;

import com.pelnono.analytics.database.AnalyticsDatabase;

import java.util.Objects;

import v.r.b.j;

public final class AnalyticsDaoProvider implements u.a.a {
  public final u.a.a<AnalyticsDatabase> databaseProvider;

  public AnalyticsDaoProvider(u.a.a<AnalyticsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final AnalyticsDatabase analyticsDatabase = databaseProvider.get();
    j.e(analyticsDatabase, "analyticsDatabase");
    final AnalyticsEventDao eventDao = analyticsDatabase.eventDao();
    // Unlike the other DAO providers, this uses Objects.requireNonNull. A null DAO therefore
    // throws NullPointerException with this message instead of being returned.
    Objects.requireNonNull(eventDao, "Cannot return null from a non-@Nullable @Provides method");

    return eventDao;
  }
}
