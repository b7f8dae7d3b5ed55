/*
 * Creates a DeviceWorkerUseCase on each get() from four injected providers covering device data, a
 * Firebase analytics bridge, pepper preferences and user privacy choices. The constructor only
 * keeps the providers, so every dependency is resolved when get() runs. Whether two use cases
 * share a collaborator therefore depends on those providers, not on this class.
 */
package app.di;

import app.devicedata.DeviceDataRepository;
import app.analytics.FirebaseAnalyticsUtilsBridge;
import app.core.domain.mssu.PepperPreferencesRepository;
import app.core.domain.postdevice.DeviceWorkerUseCase;
import app.core.domain.privacychoices.UserPrivacyChoicesRepository;

import javax.inject.Provider;

public final class DeviceWorkerFactory implements Provider {
    public final Provider<DeviceDataRepository> deviceRepositoryProvider;
    public final Provider<FirebaseAnalyticsUtilsBridge> firebaseAnalyticsUtilsBridgeProvider;
    public final Provider<PepperPreferencesRepository> pepperPreferencesRepositoryProvider;
    public final Provider<UserPrivacyChoicesRepository> privacyChoicesRepositoryProvider;

    public DeviceWorkerFactory(
            Provider<DeviceDataRepository> deviceRepositoryProvider,
            Provider<FirebaseAnalyticsUtilsBridge> firebaseAnalyticsUtilsBridgeProvider,
            Provider<PepperPreferencesRepository> pepperPreferencesRepositoryProvider,
            Provider<UserPrivacyChoicesRepository> privacyChoicesRepositoryProvider) {
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.firebaseAnalyticsUtilsBridgeProvider = firebaseAnalyticsUtilsBridgeProvider;
        this.pepperPreferencesRepositoryProvider = pepperPreferencesRepositoryProvider;
        this.privacyChoicesRepositoryProvider = privacyChoicesRepositoryProvider;
    }

    @Override
    public Object get() {
        // Each call returns a new instance, so callers that need a single shared use case must
        // keep the result themselves. The arguments are passed positionally in the order the
        // DeviceWorkerUseCase constructor declares them.
        return new DeviceWorkerUseCase(
                deviceRepositoryProvider.get(),
                firebaseAnalyticsUtilsBridgeProvider.get(),
                pepperPreferencesRepositoryProvider.get(),
                privacyChoicesRepositoryProvider.get());
    }
}
