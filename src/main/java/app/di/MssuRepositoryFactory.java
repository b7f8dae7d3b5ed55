package app.di;

import app.lorlaza.home.LorlazaRepositoryImpl;

import javax.inject.Provider;

public final class MssuRepositoryFactory implements Provider {
    public final Provider<LorlazaRepositoryImpl> repositoryProvider;

    public MssuRepositoryFactory(Provider<LorlazaRepositoryImpl> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Passes through the LorlazaRepositoryImpl provider unchanged, so sharing follows that
     * provider's scope.
     */
    @Override
    public Object get() {
        return repositoryProvider.get();
    }
}
