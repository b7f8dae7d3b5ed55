/*
 * Gathers five collaborators for the notifications repository: a local store, a remote store, a
 * preference store, a LorlazaHomeSource and a message mapper. get() resolves every provider,
 * throws a named exception on any null value, and only then builds one repository from them.
 */
package app.di.factories;

import javax.inject.Provider;

import app.lorlaza.home.LorlazaHomeSource;
import app.lorlaza.home.LorlazaRepositoryImpl;
import app.lorlaza.home.LorlazaRepositoryImpl.LocalDataStore;
import app.lorlaza.home.LorlazaRepositoryImpl.PreferenceLocalDataStore;
import app.lorlaza.home.LorlazaRepositoryImpl.RemoteDataStore;
import app.lorlaza.home.mapping.MessageMapper;

/**
 * Builds a new LorlazaRepositoryImpl on each get(). Its inputs are two data stores, a preference
 * store, a message mapper and a LorlazaHomeSource.
 */
public final class LorlazaNotificationsRepositoryFactory implements Provider {
    /**
     * Declared before the local store field, but the constructor and get() both handle the local
     * store first. Declaration order has no effect on behaviour.
     */
    public final Provider<RemoteDataStore> remoteDataStoreProvider;
    public final Provider<LocalDataStore> localDataStoreProvider;
    public final Provider<PreferenceLocalDataStore> preferenceLocalDataStoreProvider;
    /**
     * Holds the MessageMapper provider. Its value is checked as
     * lorlazaMessageToLorlazaRawMessageMapper.
     */
    public final Provider<MessageMapper> lorlazaMessageToRawMessageMapperProvider;
    public final Provider<LorlazaHomeSource> subscriptionPreferencesLocalDataStoreProvider;

    /**
     * The constructor takes the local store provider first and the remote store provider second,
     * the reverse of the field order. Callers have to pass them in this order.
     */
    public LorlazaNotificationsRepositoryFactory (Provider<LocalDataStore> localDataStoreProvider,
                                                  Provider<RemoteDataStore> remoteDataStoreProvider,
                                                  Provider<PreferenceLocalDataStore> preferenceLocalDataStoreProvider,
                                                  Provider<MessageMapper> lorlazaMessageToRawMessageMapperProvider,
                                                  Provider<LorlazaHomeSource> subscriptionPreferencesLocalDataStoreProvider) {
        this.localDataStoreProvider = localDataStoreProvider;
        this.remoteDataStoreProvider = remoteDataStoreProvider;
        this.preferenceLocalDataStoreProvider = preferenceLocalDataStoreProvider;
        this.lorlazaMessageToRawMessageMapperProvider = lorlazaMessageToRawMessageMapperProvider;
        this.subscriptionPreferencesLocalDataStoreProvider = subscriptionPreferencesLocalDataStoreProvider;
    }

    @Override
    public Object get() {
        // Providers are resolved in constructor order: local, remote, preference store, mapper,
        // then the home source.
        LocalDataStore localDataStore = this.localDataStoreProvider.get();
        RemoteDataStore remoteDataStore = this.remoteDataStoreProvider.get();
        PreferenceLocalDataStore preferenceLocalDataStore = this.preferenceLocalDataStoreProvider.get();
        MessageMapper lorlazaMessageToRawMessageMapper = this.lorlazaMessageToRawMessageMapperProvider.get();
        // The field named for subscription preferences holds the LorlazaHomeSource.
        LorlazaHomeSource lorlazaNotificationsSubscriptionPreferencesLocalDataStore = this.subscriptionPreferencesLocalDataStoreProvider.get();
        // The null checks run only after all five values are fetched. A provider that throws stops
        // get() before any check, and a null value stops it before the repository is built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localDataStore, "localDataStore");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteDataStore, "remoteDataStore");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferenceLocalDataStore, "preferenceLocalDataStore");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lorlazaMessageToRawMessageMapper, "lorlazaMessageToLorlazaRawMessageMapper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lorlazaNotificationsSubscriptionPreferencesLocalDataStore, "lorlazaNotificationsSubscriptionPreferencesLocalDataStore");
        // The LorlazaHomeSource is passed fourth and the mapper last. This differs from the order
        // in which they are fetched and checked above.
        return new LorlazaRepositoryImpl(localDataStore, remoteDataStore, preferenceLocalDataStore, lorlazaNotificationsSubscriptionPreferencesLocalDataStore, lorlazaMessageToRawMessageMapper);
    }
}
