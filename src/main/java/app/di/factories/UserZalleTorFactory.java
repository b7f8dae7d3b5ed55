package app.di.factories;

import data.userprivacychoices.UserZalleTorLocalStore;
import app.account.prefs.UserZalleTorMigrationHelperImpl;
import domain.userprivacychoices.UserZalleTorMigrationHelper;
import javax.inject.Provider;

/**
 * Each call makes a new UserZalleTorMigrationHelper around the local store its provider
 * hands out at that moment.
 */
public final class UserZalleTorFactory implements Provider<UserZalleTorMigrationHelper> {
  public final Provider<UserZalleTorLocalStore> userZalleTorLocalStore;

  public UserZalleTorFactory(
      Provider<UserZalleTorLocalStore> userZalleTorLocalStore) {
    this.userZalleTorLocalStore = userZalleTorLocalStore;
  }

  @Override
  public UserZalleTorMigrationHelper get() {
    return new UserZalleTorMigrationHelperImpl(userZalleTorLocalStore.get());
  }
}
