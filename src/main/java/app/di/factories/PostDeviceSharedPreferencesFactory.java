/*
 * Creates a new PostDevicePreferencesStore on every get(), giving it a LorlazaActions value
 * resolved from the injected provider.
 */
package app.di.factories;

import app.lorlaza.remote.LorlazaActions;
import app.account.prefs.PostDevicePreferencesStore;
import javax.inject.Provider;

public final class PostDeviceSharedPreferencesFactory implements Provider<PostDevicePreferencesStore> {
  /**
   * Supplies LorlazaActions, the store's only constructor argument here.
   */
  public final Provider<LorlazaActions> postDeviceSharedPreferencesWrapperBridge;

  public PostDeviceSharedPreferencesFactory(
      Provider<LorlazaActions> postDeviceSharedPreferencesWrapperBridge) {
    this.postDeviceSharedPreferencesWrapperBridge = postDeviceSharedPreferencesWrapperBridge;
  }

  @Override
  public PostDevicePreferencesStore get() {
    // The value is resolved on each call, not at construction.
    return new PostDevicePreferencesStore(postDeviceSharedPreferencesWrapperBridge.get());
  }
}
