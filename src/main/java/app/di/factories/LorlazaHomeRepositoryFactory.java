/*
 * Each get() pulls a fresh value from all five providers and checks every one for null before
 * building the store. Only the providers are kept, not their values. Whether the service, header
 * helper, mappers or Moshi instance are shared between stores depends on how those providers are
 * scoped.
 */
package app.di.factories;

import javax.inject.Provider;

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
public final class LorlazaHomeRepositoryFactory implements Provider {
    /**
     * The field names differ from the types they hold: this field yields a LorlazaService and the
     * next one a NetworkHeaders. get() passes values by position, not by name.
     */
    public final Provider<LorlazaService> retrofitServiceProvider;
    public final Provider<NetworkHeaders> counterHeaderUtilsProvider;
    public final Provider<LorlazaHomeMapper> lorlazaHomeApiRepresentationMapperProvider;
    public final Provider<LorlazaSubscriptionMapper> lorlazaSubscriptionApiRepresentationMapperProvider;
    public final Provider<Moshi> moshiProvider;

    /**
     * Only stores the providers. No dependency is resolved until get() is called, so creating the
     * factory builds nothing.
     */
    public LorlazaHomeRepositoryFactory(Provider<LorlazaService> retrofitServiceProvider,
                                               Provider<NetworkHeaders> counterHeaderUtilsProvider,
                                               Provider<LorlazaHomeMapper> lorlazaHomeApiRepresentationMapperProvider,
                                               Provider<LorlazaSubscriptionMapper> lorlazaSubscriptionApiRepresentationMapperProvider,
                                               Provider<Moshi> moshiProvider) {
        this.retrofitServiceProvider = retrofitServiceProvider;
        this.counterHeaderUtilsProvider = counterHeaderUtilsProvider;
        this.lorlazaHomeApiRepresentationMapperProvider = lorlazaHomeApiRepresentationMapperProvider;
        this.lorlazaSubscriptionApiRepresentationMapperProvider = lorlazaSubscriptionApiRepresentationMapperProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public Object get() {
        // All five values are fetched before any null check, so a provider that throws ends get()
        // before the checks run.
        LorlazaService retrofitService = this.retrofitServiceProvider.get();
        NetworkHeaders counterHeaderUtils = this.counterHeaderUtilsProvider.get();
        LorlazaHomeMapper lorlazaHomeApiRepresentationMapper = this.lorlazaHomeApiRepresentationMapperProvider.get();
        LorlazaSubscriptionMapper lorlazaSubscriptionApiRepresentationMapper = this.lorlazaSubscriptionApiRepresentationMapperProvider.get();
        Moshi moshi = this.moshiProvider.get();
        // Each check throws with the quoted name if its value is null. A null result from a
        // provider therefore stops here, not inside the data store, and the quoted name is what
        // the exception reports.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(retrofitService, "retrofitService");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(counterHeaderUtils, "counterHeaderUtils");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lorlazaHomeApiRepresentationMapper, "lorlazaHomeApiRepresentationMapper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lorlazaSubscriptionApiRepresentationMapper, "lorlazaSubscriptionApiRepresentationMapper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Values go in the order they were fetched: service, headers, home mapper, subscription
        // mapper, then Moshi.
        return new LorlazaRemoteDataStoreImpl(retrofitService, counterHeaderUtils, lorlazaHomeApiRepresentationMapper, lorlazaSubscriptionApiRepresentationMapper, moshi);
    }
}
