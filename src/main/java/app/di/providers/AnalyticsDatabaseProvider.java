/*
 * Builds a Room AnalyticsDatabase from a provided Context, backed by the file
 * "pepper_analytics.db". A new builder and a new database object are made on every get(), so
 * keeping one instance is left to whoever holds the result.
 */
package app.di.providers;

import javax.inject.Provider;

import android.content.Context;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pelnono.analytics.database.AnalyticsDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsDatabaseProvider implements Provider {
  public final Provider<Context> contextProvider;

  public AnalyticsDatabaseProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    final Context context = contextProvider.get();
    // This throws, naming the parameter, if the provider gave a null Context, before Room is
    // touched.
    Intrinsics.checkNotNullParameter(context, "context");
    final RoomDatabase.Builder<AnalyticsDatabase> databaseBuilder = Room.databaseBuilder(context, AnalyticsDatabase.class, "pepper_analytics.db");
    // When Room finds no migration path for a schema version change, it drops and recreates the
    // tables, so stored analytics rows are lost rather than the app failing to open the database.
    databaseBuilder.fallbackToDestructiveMigration();
    final RoomDatabase build = databaseBuilder.build();
    Intrinsics.checkNotNullExpressionValue(build, "Room.databaseBuilder(\n  \u2026\n                .build()");

    // build() is declared as the base RoomDatabase type, and the cast narrows it back to the
    // AnalyticsDatabase class passed to the builder.
    return (AnalyticsDatabase) build;
  }
}
