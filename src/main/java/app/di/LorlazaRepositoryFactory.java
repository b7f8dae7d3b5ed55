/*
 * Creates a DealbotRepositoryUseCase per get(), wrapping the DealbotRepositoryDataSource that the
 * stored provider returns at call time. Only the provider is held, so no data source is fetched
 * when the factory is constructed.
 */
package app.di;

import app.core.domain.dealbot.DealbotRepositoryDataSource;
import app.core.domain.dealbot.usecase.DealbotRepositoryUseCase;

import javax.inject.Provider;

public final class LorlazaRepositoryFactory implements Provider {
    public final Provider<DealbotRepositoryDataSource> lorlazaRepositoryProvider;

    public LorlazaRepositoryFactory(Provider<DealbotRepositoryDataSource> lorlazaRepositoryProvider) {
        this.lorlazaRepositoryProvider = lorlazaRepositoryProvider;
    }

    @Override
    public Object get() {
        return new DealbotRepositoryUseCase(lorlazaRepositoryProvider.get());
    }
}
