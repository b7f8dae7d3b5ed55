package app.di.providers;

import app.analytics.transmission.EventDataProviderImpl;

import app.database.dao.ItemDao;

import v.r.b.j;

public final class OcularClickEventProvider implements u.a.a {
  public final u.a.a<ItemDao> daoProvider;

  public OcularClickEventProvider(u.a.a<ItemDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public Object get() {
    final ItemDao itemDao = daoProvider.get();
    // The label is ocularOnClickEventDao. A new EventDataProviderImpl is created per call around
    // that DAO.
    j.e(itemDao, "ocularOnClickEventDao");

    return new EventDataProviderImpl(itemDao);
  }
}
