package app.di.providers;

import android.content.Context;

import com.pelnono.analytics.database.AnalyticsDatabase;

import v.r.b.j;

public final class AnalyticsDatabaseProvider implements u.a.a {
  public final u.a.a<Context> contextProvider;

  public AnalyticsDatabaseProvider(u.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    final Context context = contextProvider.get();
    j.e(context, "context");
    // Every get() runs the builder again for pepper_analytics.db, and nothing here reuses an
    // earlier result.
    final s.a0.o.a databaseBuilder = s.y.n.j(context, AnalyticsDatabase.class, "pepper_analytics.db");
    databaseBuilder.c();
    final s.a0.o build = databaseBuilder.b();
    j.d(build, "Room.databaseBuilder(\n  \u2026\n                .build()");

    // The cast assumes the built object is an AnalyticsDatabase. Any other type fails with
    // ClassCastException at get().
    return (AnalyticsDatabase) build;
  }
}
