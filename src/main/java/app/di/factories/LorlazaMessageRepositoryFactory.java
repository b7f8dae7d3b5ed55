package app.di.factories;

import app.database.LorlazaLocalDataStoreImpl;
import app.database.dao.LorlazaMessageDao;
import app.model.mapper.ItemConverter;
import app.model.mapper.ItemListConverter;

/**
 * Builds a new LorlazaLocalDataStoreImpl on every get(). Nothing is cached here, so any sharing
 * depends on the providers passed in.
 */
public final class LorlazaMessageRepositoryFactory implements u.a.a {
    public final u.a.a<LorlazaMessageDao> lorlazaMessageDaoProvider;
    public final u.a.a<ItemListConverter> lorlazaMessageToEntityMapperProvider;
    public final u.a.a<ItemConverter> lorlazaMessageEntityMapperProvider;

    public LorlazaMessageRepositoryFactory(u.a.a<LorlazaMessageDao> lorlazaMessageDaoProvider,
                                                  u.a.a<ItemListConverter> lorlazaMessageToEntityMapperProvider,
                                                  u.a.a<ItemConverter> lorlazaMessageEntityMapperProvider) {
        this.lorlazaMessageDaoProvider = lorlazaMessageDaoProvider;
        this.lorlazaMessageToEntityMapperProvider = lorlazaMessageToEntityMapperProvider;
        this.lorlazaMessageEntityMapperProvider = lorlazaMessageEntityMapperProvider;
    }

    @Override
    public Object get() {
        // All three providers are resolved before any of the checks below run, so provider-side
        // work happens in this order.
        LorlazaMessageDao lorlazaMessageDao = this.lorlazaMessageDaoProvider.get();
        ItemListConverter lorlazaMessageToEntityMapper = this.lorlazaMessageToEntityMapperProvider.get();
        ItemConverter lorlazaMessageEntityMapper = this.lorlazaMessageEntityMapperProvider.get();
        v.r.b.j.e(lorlazaMessageDao, "lorlazaMessageDao");
        v.r.b.j.e(lorlazaMessageToEntityMapper, "lorlazaMessageToLorlazaMessageEntityMapper");
        v.r.b.j.e(lorlazaMessageEntityMapper, "lorlazaMessageEntityToLorlazaMessageMapper");
        // The arguments follow the fetch order: DAO, list converter, then item converter.
        return new LorlazaLocalDataStoreImpl(lorlazaMessageDao, lorlazaMessageToEntityMapper, lorlazaMessageEntityMapper);
    }
}
