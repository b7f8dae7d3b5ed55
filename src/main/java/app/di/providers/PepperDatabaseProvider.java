/*
 * Opens the main Room database, PepperDatabase, stored in the file pepper_room.db. It is set up
 * with a fixed set of schema migrations, a destructive fallback and a ConfigurationSyncCoordinator
 * callback. Room creates or upgrades the file lazily, when the database is first used, and then
 * invokes the callback's lifecycle hooks. Each get builds a new database object, so a single
 * shared instance relies on how this provider is scoped upstream.
 */
package app.di.providers;

import android.content.Context;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import app.data.cursor.ConfigurationSyncCoordinator;
import app.database.migration.BannersMigration;
import app.database.migration.BannersMigration33To34;
import app.database.migration.CriteriaBannersMigration;
import app.database.migration.CriteriaPinnedThreadMigration;
import app.database.migration.CriteriaUnknownFieldsMigration36To37;
import app.database.migration.DestinationsRebuildMigration34To35;
import app.database.migration.NotificationColumnsMigration37To38;
import app.database.migration.PreFilledFieldsMigration38To39;
import app.database.migration.SearchSectionTableMigration;
import app.database.migration.ThreadSuggestionsMigration32To33;
import app.database.migration.ThreadsTableMigration31To32;
import app.database.migration.UserTypeBannersMigration35To36;
import app.database.migration.UsersThreadsMigration;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PepperDatabaseProvider implements Provider {
   public final Provider<Context> contextProvider;
   public final Provider<ConfigurationSyncCoordinator> pepperDatabaseCallbackProvider;

   public PepperDatabaseProvider(Provider<Context> contextProvider, Provider<ConfigurationSyncCoordinator> pepperDatabaseCallbackProvider) {
      this.contextProvider = contextProvider;
      this.pepperDatabaseCallbackProvider = pepperDatabaseCallbackProvider;
   }

   @Override
   public Object get() {
      Context context = this.contextProvider.get();
      ConfigurationSyncCoordinator pepperDatabaseCallback = this.pepperDatabaseCallbackProvider.get();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(pepperDatabaseCallback, "pepperDatabaseCallback");
      // Changing this file name makes Room open a different, empty database instead of the
      // existing one.
      RoomDatabase.Builder<PepperDatabase> builder = Room.databaseBuilder(context, PepperDatabase.class, "pepper_room.db");
      // Room picks migrations by their start and end versions, not by their order in this list. A
      // schema version bump needs a matching migration added here, or the fallback below takes
      // over.
      builder.addMigrations(new SearchSectionTableMigration(), new UsersThreadsMigration(), new CriteriaBannersMigration(), new CriteriaPinnedThreadMigration(), new BannersMigration(), new ThreadsTableMigration31To32(), new ThreadSuggestionsMigration32To33(), new BannersMigration33To34(), new DestinationsRebuildMigration34To35(), new UserTypeBannersMigration35To36(), new CriteriaUnknownFieldsMigration36To37(), new NotificationColumnsMigration37To38(), new PreFilledFieldsMigration38To39());
      // When no chain of registered migrations reaches the current version, Room drops and
      // recreates every table, losing stored rows instead of throwing.
      builder.fallbackToDestructiveMigration();
      // The callback receives Room's create and open events for this database.
      builder.addCallback(pepperDatabaseCallback);
      PepperDatabase database = builder.build();
      Intrinsics.checkNotNullExpressionValue(database, "PepperDatabase.create(co…, pepperDatabaseCallback)");
      return database;
   }

}
