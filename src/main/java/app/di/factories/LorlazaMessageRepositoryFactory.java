/*
 * Resolves a message DAO and two converters, rejects any null value with a named exception, and
 * combines them into a local message data store.
 */
package app.di.factories;

import javax.inject.Provider;

import app.database.LorlazaLocalDataStoreImpl;
import app.database.dao.LorlazaMessageDao;
import app.model.mapper.ItemConverter;
import app.model.mapper.ItemListConverter;

/**
 * Builds a new LorlazaLocalDataStoreImpl on every get(). Nothing is cached here, so any sharing
 * depends on the providers passed in.
 */
public final class LorlazaMessageRepositoryFactory implements Provider {
    public final Provider<LorlazaMessageDao> lorlazaMessageDaoProvider;
    /**
     * Holds the ItemListConverter. Its value is passed second and checked under the name
     * lorlazaMessageToLorlazaMessageEntityMapper.
     */
    public final Provider<ItemListConverter> lorlazaMessageToEntityMapperProvider;
    /**
     * Holds the ItemConverter. Its value is passed third and checked under the name
     * lorlazaMessageEntityToLorlazaMessageMapper.
     */
    public final Provider<ItemConverter> lorlazaMessageEntityMapperProvider;

    /**
     * Only keeps the providers. DAO and converters are fetched anew on each get(), so each store
     * sees whatever instances the providers return at that moment.
     */
    public LorlazaMessageRepositoryFactory(Provider<LorlazaMessageDao> lorlazaMessageDaoProvider,
                                                  Provider<ItemListConverter> lorlazaMessageToEntityMapperProvider,
                                                  Provider<ItemConverter> lorlazaMessageEntityMapperProvider) {
        this.lorlazaMessageDaoProvider = lorlazaMessageDaoProvider;
        this.lorlazaMessageToEntityMapperProvider = lorlazaMessageToEntityMapperProvider;
        this.lorlazaMessageEntityMapperProvider = lorlazaMessageEntityMapperProvider;
    }

    @Override
    public Object get() {
        LorlazaMessageDao lorlazaMessageDao = this.lorlazaMessageDaoProvider.get();
        ItemListConverter lorlazaMessageToEntityMapper = this.lorlazaMessageToEntityMapperProvider.get();
        ItemConverter lorlazaMessageEntityMapper = this.lorlazaMessageEntityMapperProvider.get();
        // If a provider returns null, the exception shows the names in these checks, not the field
        // names.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lorlazaMessageDao, "lorlazaMessageDao");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lorlazaMessageToEntityMapper, "lorlazaMessageToLorlazaMessageEntityMapper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lorlazaMessageEntityMapper, "lorlazaMessageEntityToLorlazaMessageMapper");
        // The argument order is DAO, list converter, then single-item converter. Any change here
        // has to follow the LorlazaLocalDataStoreImpl constructor.
        return new LorlazaLocalDataStoreImpl(lorlazaMessageDao, lorlazaMessageToEntityMapper, lorlazaMessageEntityMapper);
    }
}
