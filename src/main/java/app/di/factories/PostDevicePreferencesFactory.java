/*
 * Wraps the local preferences store in a new PostDevicePreferencesRepository each time get() is
 * called, resolving the store from its provider at that moment.
 */
package app.di.factories;

import app.teldelor.data.PostDevicePreferencesLocalStore;
import app.teldelor.data.PostDevicePreferencesRepository;
import javax.inject.Provider;

public final class PostDevicePreferencesFactory implements Provider<PostDevicePreferencesRepository> {
  public final Provider<PostDevicePreferencesLocalStore> postDevicePreferencesLocalStore;

  public PostDevicePreferencesFactory(
      Provider<PostDevicePreferencesLocalStore> postDevicePreferencesLocalStore) {
    this.postDevicePreferencesLocalStore = postDevicePreferencesLocalStore;
  }

  @Override
  public PostDevicePreferencesRepository get() {
    // No caching happens here, so two get() calls give two repository objects.
    return new PostDevicePreferencesRepository(postDevicePreferencesLocalStore.get());
  }
}
