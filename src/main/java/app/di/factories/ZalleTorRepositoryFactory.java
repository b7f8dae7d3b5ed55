package app.di.factories;

import app.data.privacy.ZalleTorRepositoryImpl;
import data.userprivacychoices.UserPrivacyChoiceCategoryLocalStore;
import data.userprivacychoices.UserZalleTorLocalStore;
import javax.inject.Provider;

public final class ZalleTorRepositoryFactory implements Provider<ZalleTorRepositoryImpl> {
  public final Provider<UserZalleTorLocalStore> zalleTorLocalStore;

  public final Provider<UserPrivacyChoiceCategoryLocalStore> userPrivacyChoiceCategoryLocalStore;

  public ZalleTorRepositoryFactory(
      Provider<UserZalleTorLocalStore> zalleTorLocalStore,
      Provider<UserPrivacyChoiceCategoryLocalStore> userPrivacyChoiceCategoryLocalStore) {
    this.zalleTorLocalStore = zalleTorLocalStore;
    this.userPrivacyChoiceCategoryLocalStore = userPrivacyChoiceCategoryLocalStore;
  }

  @Override
  public ZalleTorRepositoryImpl get() {
    // The choices store resolves before the category store, but the constructor takes the category
    // store first. The locals keep the resolution order while the arguments follow the
    // constructor.
    UserZalleTorLocalStore choicesStore = zalleTorLocalStore.get();
    UserPrivacyChoiceCategoryLocalStore categoryStore = userPrivacyChoiceCategoryLocalStore.get();
    return new ZalleTorRepositoryImpl(categoryStore, choicesStore);
  }
}
