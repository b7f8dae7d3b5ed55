/*
 * Builds a StartAuthenticationProcessUseCaseImpl from an MssuRepository and a UseCaseSemaphore,
 * resolving both providers each time get() runs.
 */
package app.di;

import app.teldelor.repository.MssuRepository;
import app.teldelor.usecase.StartAuthenticationProcessUseCaseImpl;
import app.model.usecase.UseCaseSemaphore;

import javax.inject.Provider;

public final class MssuUseCaseFactory implements Provider {
    public final Provider<MssuRepository> mssuRepositoryProvider;
    public final Provider<UseCaseSemaphore> useCaseSemaphoreProvider;

    public MssuUseCaseFactory(Provider<MssuRepository> mssuRepositoryProvider, Provider<UseCaseSemaphore> useCaseSemaphoreProvider) {
        this.mssuRepositoryProvider = mssuRepositoryProvider;
        this.useCaseSemaphoreProvider = useCaseSemaphoreProvider;
    }

    @Override
    public Object get() {
        // The repository is resolved before the semaphore, even though the use case constructor
        // takes them in the opposite order. The locals fix that resolution order independently of
        // the argument order.
        MssuRepository mssuRepository = mssuRepositoryProvider.get();
        UseCaseSemaphore useCaseSemaphore = useCaseSemaphoreProvider.get();
        return new StartAuthenticationProcessUseCaseImpl(useCaseSemaphore, mssuRepository);
    }
}
