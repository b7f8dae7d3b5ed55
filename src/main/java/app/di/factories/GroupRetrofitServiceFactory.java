/*
 * Creates the GroupService implementation from the injected Retrofit instance on each get(),
 * rejecting a null Retrofit or a null result.
 */
package app.di.factories;

import app.data.remote.GroupService;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

public final class GroupRetrofitServiceFactory implements Provider {
    public final Provider<Retrofit> retrofitProvider;

    public GroupRetrofitServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        Retrofit retrofit = this.retrofitProvider.get();
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // Each create call yields a new proxy, while its base URL and converters come from the
        // shared Retrofit configuration.
        GroupService create = retrofit.create(GroupService.class);
        Intrinsics.checkExpressionValueIsNotNull(create, "retrofit.create(GroupRetrofitService::class.java)");
        return create;
    }
}
