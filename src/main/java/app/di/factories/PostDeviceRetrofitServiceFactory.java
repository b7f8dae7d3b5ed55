/*
 * Obtains a DeviceService implementation from the injected Retrofit instance on each get(),
 * rejecting a null Retrofit or a null created service.
 */
package app.di.factories;

import app.data.remote.DeviceService;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

public final class PostDeviceRetrofitServiceFactory implements Provider {
    public final Provider<Retrofit> retrofitProvider;

    public PostDeviceRetrofitServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        Retrofit retrofit = this.retrofitProvider.get();
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // Retrofit builds the implementation as a dynamic proxy, so every call returns a new
        // object that shares the Retrofit configuration.
        DeviceService create = retrofit.create(DeviceService.class);
        Intrinsics.checkExpressionValueIsNotNull(create, "retrofit.create(PostDevi\u2026rofitService::class.java)");
        return create;
    }
}
