package app.di;

import app.core.domain.semaphore.UseCaseSemaphoreProvider;

import javax.inject.Provider;

public final class MssuToolbarFactory implements Provider {

    /**
     * Needs no dependencies. Every get() returns a new UseCaseSemaphoreProvider.
     */
    @Override
    public Object get() {
        return new UseCaseSemaphoreProvider();
    }

    public static final class InstanceHolder {
        public static final MssuToolbarFactory INSTANCE = new MssuToolbarFactory();
    }
}
