/*
 * Fetches the AnonymousUserDataDao from the PreferencesDatabase through getPreferenceDao().
 */
package app.di.providers;

import app.db.dao.AnonymousUserDataDao;
import com.pelnono.sharedpreferences.database.PreferencesDatabase;
import java.util.Objects;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesDaoFactory implements Provider {
  /**
   * Provider of the PreferencesDatabase, read on each get().
   */
  private final Provider<PreferencesDatabase> preferencesDatabase;

  public PreferencesDaoFactory(Provider<PreferencesDatabase> preferencesDatabase) {
    this.preferencesDatabase = preferencesDatabase;
  }

  @Override
  public Object get() {
    PreferencesDatabase preferencesDatabase = this.preferencesDatabase.get();
    Intrinsics.checkNotNullParameter(preferencesDatabase, "preferencesDatabase");
    AnonymousUserDataDao dao = preferencesDatabase.getPreferenceDao();
    // Objects.requireNonNull throws NullPointerException with this message when the DAO is null,
    // so only a non-null DAO is ever returned.
    Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
