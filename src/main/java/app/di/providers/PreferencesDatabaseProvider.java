/*
 * Builds the PreferencesDatabase Room database, backed by the file pepper_preferences.db, with
 * AnonymousUserDataMigration as its only registered migration. A new database object is created on
 * each get, so sharing depends on upstream scoping.
 */
package app.di.providers;

import android.content.Context;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import app.db.migration.AnonymousUserDataMigration;
import com.pelnono.sharedpreferences.database.PreferencesDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesDatabaseProvider implements Provider {
   public final Provider<Context> contextProvider;

   public PreferencesDatabaseProvider(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public Object get() {
      Context context = this.contextProvider.get();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(context, "context");
      RoomDatabase.Builder<PreferencesDatabase> builder = Room.databaseBuilder(context, PreferencesDatabase.class, "pepper_preferences.db");
      // No destructive fallback is set here. If no registered migration covers the version gap,
      // Room throws IllegalStateException when opening the database instead of wiping data.
      builder.addMigrations(new AnonymousUserDataMigration());
      PreferencesDatabase database = builder.build();
      Intrinsics.checkNotNullExpressionValue(database, "Room.databaseBuilder(\n  …\n                .build()");
      return database;
   }

}
