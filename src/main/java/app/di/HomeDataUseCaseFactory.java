/*
 * Produces a HomeDataUseCase per get() call, combining a dealbot repository data source with a
 * raw-home-data mapper, both resolved lazily from the stored providers.
 */
package app.di;

import app.core.domain.dealbot.DealbotRepositoryDataSource;
import app.core.domain.dealbot.mapper.RawHomeDataToHomeDataMapper;
import app.core.domain.dealbot.usecase.HomeDataUseCase;

import javax.inject.Provider;

public final class HomeDataUseCaseFactory implements Provider {
    public final Provider<DealbotRepositoryDataSource> repositoryProvider;
    public final Provider<RawHomeDataToHomeDataMapper> rawHomeDataToHomeDataMapperProvider;

    public HomeDataUseCaseFactory(Provider<DealbotRepositoryDataSource> repositoryProvider, Provider<RawHomeDataToHomeDataMapper> rawHomeDataToHomeDataMapperProvider) {
        this.repositoryProvider = repositoryProvider;
        this.rawHomeDataToHomeDataMapperProvider = rawHomeDataToHomeDataMapperProvider;
    }

    @Override
    public Object get() {
        // Repository comes first and mapper second, matching the constructor. Neither provider is
        // touched before get() is invoked.
        return new HomeDataUseCase(repositoryProvider.get(), rawHomeDataToHomeDataMapperProvider.get());
    }
}
