package app.di.factories;

import app.data.bridge.PostDeviceSharedPreferencesWrapperBridge;
import app.preferences.PostDeviceSharedPreferencesWrapper;
import javax.inject.Provider;

public final class PostDeviceSharedPreferencesFactory implements Provider<PostDeviceSharedPreferencesWrapper> {
  public final Provider<PostDeviceSharedPreferencesWrapperBridge> postDeviceSharedPreferencesWrapperBridge;

  public PostDeviceSharedPreferencesFactory(
      Provider<PostDeviceSharedPreferencesWrapperBridge> postDeviceSharedPreferencesWrapperBridge) {
    this.postDeviceSharedPreferencesWrapperBridge = postDeviceSharedPreferencesWrapperBridge;
  }

  @Override
  public PostDeviceSharedPreferencesWrapper get() {
    // Each call resolves the bridge anew and wraps it in a new PostDeviceSharedPreferencesWrapper.
    // Nothing is cached.
    return new PostDeviceSharedPreferencesWrapper(postDeviceSharedPreferencesWrapperBridge.get());
  }
}
