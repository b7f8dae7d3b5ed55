/*
 * Builds the privacy choices repository over two local stores, one for choices and one for choice
 * categories, both taken from providers on each get(). No null check runs here, so whatever the
 * providers return goes straight to the constructor.
 */
package app.di.factories;

import app.data.privacy.PrivacyChoicesRepositoryImpl;
import data.userprivacychoices.UserPrivacyChoiceCategoryLocalStore;
import data.userprivacychoices.UserPrivacyChoicesLocalStore;
import javax.inject.Provider;

public final class PrivacyChoicesRepositoryFactory implements Provider<PrivacyChoicesRepositoryImpl> {
  public final Provider<UserPrivacyChoicesLocalStore> privacyChoicesLocalStore;

  public final Provider<UserPrivacyChoiceCategoryLocalStore> userPrivacyChoiceCategoryLocalStore;

  public PrivacyChoicesRepositoryFactory(
      Provider<UserPrivacyChoicesLocalStore> privacyChoicesLocalStore,
      Provider<UserPrivacyChoiceCategoryLocalStore> userPrivacyChoiceCategoryLocalStore) {
    this.privacyChoicesLocalStore = privacyChoicesLocalStore;
    this.userPrivacyChoiceCategoryLocalStore = userPrivacyChoiceCategoryLocalStore;
  }

  @Override
  public PrivacyChoicesRepositoryImpl get() {
    UserPrivacyChoicesLocalStore choicesStore = privacyChoicesLocalStore.get();
    UserPrivacyChoiceCategoryLocalStore categoryStore = userPrivacyChoiceCategoryLocalStore.get();
    // The constructor takes the category store first and the choices store second, the reverse of
    // this factory's constructor, so keep the two apart when editing.
    return new PrivacyChoicesRepositoryImpl(categoryStore, choicesStore);
  }
}
