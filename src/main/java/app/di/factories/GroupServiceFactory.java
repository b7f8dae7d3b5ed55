/*
 * Builds a new GroupRemoteDataStoreImpl from the GroupService and a Moshi instance, both taken
 * from injected providers and checked for null before construction.
 */
package app.di.factories;

import app.data.remote.GroupRemoteDataStoreImpl;
import app.data.remote.GroupService;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class GroupServiceFactory implements Provider {
    public final Provider<GroupService> groupRetrofitServiceProvider;
    public final Provider<Moshi> moshiProvider;

    public GroupServiceFactory(Provider<GroupService> groupRetrofitServiceProvider, Provider<Moshi> moshiProvider) {
        this.groupRetrofitServiceProvider = groupRetrofitServiceProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public Object get() {
        // The service is resolved first and Moshi second, matching the constructor's argument
        // order below; both providers run before either check.
        GroupService groupRetrofitService = this.groupRetrofitServiceProvider.get();
        Moshi moshi = this.moshiProvider.get();
        Intrinsics.checkParameterIsNotNull(groupRetrofitService, "groupRetrofitService");
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        return new GroupRemoteDataStoreImpl(groupRetrofitService, moshi);
    }
}
