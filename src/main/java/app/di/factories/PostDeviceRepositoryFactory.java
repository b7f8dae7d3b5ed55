/*
 * Wraps the DeviceService from the injected provider in a new PostDeviceRemoteDataStoreImpl on
 * each get(), after checking that the service is non-null.
 */
package app.di.factories;

import app.data.remote.DeviceService;
import app.data.remote.PostDeviceRemoteDataStoreImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PostDeviceRepositoryFactory implements Provider {
    public final Provider<DeviceService> postDeviceRetrofitServiceProvider;

    public PostDeviceRepositoryFactory(Provider<DeviceService> postDeviceRetrofitServiceProvider) {
        this.postDeviceRetrofitServiceProvider = postDeviceRetrofitServiceProvider;
    }

    @Override
    public Object get() {
        // The provider is asked on every call, so this factory adds no caching of its own on top
        // of the service's scoping.
        DeviceService postDeviceRetrofitService = this.postDeviceRetrofitServiceProvider.get();
        Intrinsics.checkParameterIsNotNull(postDeviceRetrofitService, "postDeviceRetrofitService");
        return new PostDeviceRemoteDataStoreImpl(postDeviceRetrofitService);
    }
}
