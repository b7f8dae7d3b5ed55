/*
 * Forwards get() straight to the MssuRepositoryImpl provider without building anything, so whether
 * callers share one repository depends entirely on that provider.
 */
package app.di;

import app.teldelor.data.MssuRepositoryImpl;

import javax.inject.Provider;

public final class MssuRepositoryProviderFactory implements Provider {
    public final Provider<MssuRepositoryImpl> mssuRepositoryProvider;

    public MssuRepositoryProviderFactory(Provider<MssuRepositoryImpl> mssuRepositoryProvider) {
        this.mssuRepositoryProvider = mssuRepositoryProvider;
    }

    @Override
    public Object get() {
        return mssuRepositoryProvider.get();
    }

}
