/*
 * Hands out the AuthenticatedUserDao returned by getSettingsDao() on the PreferencesDatabase from
 * the upstream provider. The database is fetched again on every get and checked for null before
 * the accessor is called.
 */
package app.di.providers;

import app.db.dao.AuthenticatedUserDao;
import com.pelnono.sharedpreferences.database.PreferencesDatabase;
import java.util.Objects;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesDaoProvider implements Provider {
   public final Provider<PreferencesDatabase> preferencesDatabaseProvider;

   public PreferencesDaoProvider(Provider<PreferencesDatabase> preferencesDatabaseProvider) {
      this.preferencesDatabaseProvider = preferencesDatabaseProvider;
   }

   @Override
   public Object get() {
      PreferencesDatabase database = this.preferencesDatabaseProvider.get();
      Intrinsics.checkNotNullParameter(database, "preferencesDatabase");
      AuthenticatedUserDao dao = database.getSettingsDao();
      // A null DAO throws NullPointerException with this message instead of reaching the consumer.
      Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
      return dao;
   }

}
