/*
 * Builds a new EventDataProviderImpl around a provided ItemDao on every get(), after null-checking
 * the DAO.
 */
package app.di.providers;

import javax.inject.Provider;

import app.analytics.transmission.EventDataProviderImpl;

import app.database.dao.ItemDao;

import kotlin.jvm.internal.Intrinsics;

public final class OcularClickEventProvider implements Provider {
  public final Provider<ItemDao> daoProvider;

  public OcularClickEventProvider(Provider<ItemDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public Object get() {
    final ItemDao itemDao = daoProvider.get();
    // The failure message names the DAO ocularOnClickEventDao, which is what appears in the error
    // if this check throws.
    Intrinsics.checkNotNullParameter(itemDao, "ocularOnClickEventDao");

    return new EventDataProviderImpl(itemDao);
  }
}
