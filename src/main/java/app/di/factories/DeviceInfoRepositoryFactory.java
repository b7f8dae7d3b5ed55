/*
 * Combines a DeviceInfoLocalStore and a PostDeviceRemoteDataStore, each from its own injected
 * provider, into a new DeviceInfoRepositoryImpl on each get() call.
 */
package app.di.factories;

import app.data.device.DeviceInfoLocalStore;
import app.data.device.DeviceInfoRepositoryImpl;
import app.data.device.PostDeviceRemoteDataStore;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfoRepositoryFactory implements Provider {

    public final Provider<DeviceInfoLocalStore> deviceInfoLocalStoreProvider;
    public final Provider<PostDeviceRemoteDataStore> postDeviceRemoteDataStoreProvider;

    public DeviceInfoRepositoryFactory(Provider<DeviceInfoLocalStore> deviceInfoLocalStoreProvider, Provider<PostDeviceRemoteDataStore> postDeviceRemoteDataStoreProvider) {
        this.deviceInfoLocalStoreProvider = deviceInfoLocalStoreProvider;
        this.postDeviceRemoteDataStoreProvider = postDeviceRemoteDataStoreProvider;
    }

    @Override
    public Object get() {
        // Dependencies are fetched local first, then remote, but the constructor below takes
        // remote first; the fetch order does not set the argument order, so keep the argument
        // order when editing.
        DeviceInfoLocalStore deviceInfoLocalStore = this.deviceInfoLocalStoreProvider.get();
        PostDeviceRemoteDataStore postDeviceRemoteDataStore = this.postDeviceRemoteDataStoreProvider.get();
        // Each check names its parameter, so a null from either provider is reported under that
        // name and stops construction.
        Intrinsics.checkParameterIsNotNull(deviceInfoLocalStore, "deviceInfoLocalStore");
        Intrinsics.checkParameterIsNotNull(postDeviceRemoteDataStore, "postDeviceRemoteDataStore");
        return new DeviceInfoRepositoryImpl(postDeviceRemoteDataStore, deviceInfoLocalStore);
    }
}
