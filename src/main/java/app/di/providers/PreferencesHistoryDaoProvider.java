/*
 * Supplies the UserActivityCounterDao returned by getCacheDao() on the PreferencesDatabase from
 * the upstream provider. A null database fails the parameter check, and a null DAO throws
 * NullPointerException with the quoted message.
 */
package app.di.providers;

import app.db.dao.UserActivityCounterDao;
import com.pelnono.sharedpreferences.database.PreferencesDatabase;
import java.util.Objects;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesHistoryDaoProvider implements Provider {
   public final Provider<PreferencesDatabase> preferencesDatabaseProvider;

   public PreferencesHistoryDaoProvider(Provider<PreferencesDatabase> preferencesDatabaseProvider) {
      this.preferencesDatabaseProvider = preferencesDatabaseProvider;
   }

   @Override
   public Object get() {
      PreferencesDatabase database = this.preferencesDatabaseProvider.get();
      Intrinsics.checkNotNullParameter(database, "preferencesDatabase");
      UserActivityCounterDao dao = database.getCacheDao();
      Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
      return dao;
   }

}
