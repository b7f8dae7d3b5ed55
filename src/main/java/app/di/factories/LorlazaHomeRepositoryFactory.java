package app.di.factories;

import app.data.remote.LorlazaRemoteDataStoreImpl;
import app.data.remote.LorlazaService;
import app.network.header.NetworkHeaders;
import app.api.mapper.LorlazaHomeMapper;
import app.api.mapper.LorlazaSubscriptionMapper;

import com.squareup.moshi.Moshi;

/**
 * Assembles the remote data store from the service, the header helper, two API mappers and a Moshi
 * instance. A new LorlazaRemoteDataStoreImpl is made on each get().
 */
public final class LorlazaHomeRepositoryFactory implements u.a.a {
    public final u.a.a<LorlazaService> retrofitServiceProvider;
    public final u.a.a<NetworkHeaders> counterHeaderUtilsProvider;
    public final u.a.a<LorlazaHomeMapper> lorlazaHomeApiRepresentationMapperProvider;
    public final u.a.a<LorlazaSubscriptionMapper> lorlazaSubscriptionApiRepresentationMapperProvider;
    public final u.a.a<Moshi> moshiProvider;

    public LorlazaHomeRepositoryFactory(u.a.a<LorlazaService> retrofitServiceProvider,
                                               u.a.a<NetworkHeaders> counterHeaderUtilsProvider,
                                               u.a.a<LorlazaHomeMapper> lorlazaHomeApiRepresentationMapperProvider,
                                               u.a.a<LorlazaSubscriptionMapper> lorlazaSubscriptionApiRepresentationMapperProvider,
                                               u.a.a<Moshi> moshiProvider) {
        this.retrofitServiceProvider = retrofitServiceProvider;
        this.counterHeaderUtilsProvider = counterHeaderUtilsProvider;
        this.lorlazaHomeApiRepresentationMapperProvider = lorlazaHomeApiRepresentationMapperProvider;
        this.lorlazaSubscriptionApiRepresentationMapperProvider = lorlazaSubscriptionApiRepresentationMapperProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public Object get() {
        // Every provider is resolved before any check runs, in the same order as the constructor
        // arguments below.
        LorlazaService retrofitService = this.retrofitServiceProvider.get();
        NetworkHeaders counterHeaderUtils = this.counterHeaderUtilsProvider.get();
        LorlazaHomeMapper lorlazaHomeApiRepresentationMapper = this.lorlazaHomeApiRepresentationMapperProvider.get();
        LorlazaSubscriptionMapper lorlazaSubscriptionApiRepresentationMapper = this.lorlazaSubscriptionApiRepresentationMapperProvider.get();
        Moshi moshi = this.moshiProvider.get();
        v.r.b.j.e(retrofitService, "retrofitService");
        v.r.b.j.e(counterHeaderUtils, "counterHeaderUtils");
        v.r.b.j.e(lorlazaHomeApiRepresentationMapper, "lorlazaHomeApiRepresentationMapper");
        v.r.b.j.e(lorlazaSubscriptionApiRepresentationMapper, "lorlazaSubscriptionApiRepresentationMapper");
        v.r.b.j.e(moshi, "moshi");
        // The arguments go in the same order as the fields are declared and fetched. Keep that
        // sequence when adding an input.
        return new LorlazaRemoteDataStoreImpl(retrofitService, counterHeaderUtils, lorlazaHomeApiRepresentationMapper, lorlazaSubscriptionApiRepresentationMapper, moshi);
    }
}
