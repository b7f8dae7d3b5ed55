/*
 * Builds the migration helper for privacy choices over the choices local store, taken from its
 * provider on every get(). No null check runs before the constructor, and each call returns a new
 * helper.
 */
package app.di.factories;

import data.userprivacychoices.UserPrivacyChoicesLocalStore;
import app.account.prefs.UserPrivacyChoicesMigrationHelperImpl;
import domain.userprivacychoices.UserPrivacyChoicesMigrationHelper;
import javax.inject.Provider;

public final class UserPrivacyChoicesFactory implements Provider<UserPrivacyChoicesMigrationHelper> {
  public final Provider<UserPrivacyChoicesLocalStore> userPrivacyChoicesLocalStore;

  public UserPrivacyChoicesFactory(
      Provider<UserPrivacyChoicesLocalStore> userPrivacyChoicesLocalStore) {
    this.userPrivacyChoicesLocalStore = userPrivacyChoicesLocalStore;
  }

  @Override
  public UserPrivacyChoicesMigrationHelper get() {
    return new UserPrivacyChoicesMigrationHelperImpl(userPrivacyChoicesLocalStore.get());
  }
}
