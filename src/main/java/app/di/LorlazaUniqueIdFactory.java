/*
 * Supplies a fresh ThreadTitleMapperImpl on every get(), built with the IdProvider resolved from
 * the injected provider at that moment. The constructor only stores that provider.
 */
package app.di;

import app.presentation.adapter.IdProvider;
import app.deal.mapper.ThreadTitleMapperImpl;

import javax.inject.Provider;

public final class LorlazaUniqueIdFactory implements Provider {
    public final Provider<IdProvider> uniqueIdProviderProvider;

    public LorlazaUniqueIdFactory(Provider<IdProvider> uniqueIdProviderProvider) {
        this.uniqueIdProviderProvider = uniqueIdProviderProvider;
    }

    @Override
    public Object get() {
        return new ThreadTitleMapperImpl(uniqueIdProviderProvider.get());
    }
}
