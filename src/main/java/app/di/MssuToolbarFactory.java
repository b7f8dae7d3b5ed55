package app.di;

import app.model.usecase.UseCaseSemaphore;

import javax.inject.Provider;

public final class MssuToolbarFactory implements Provider {

    /**
     * Needs no dependencies. Every get() returns a new UseCaseSemaphore.
     */
    @Override
    public Object get() {
        return new UseCaseSemaphore();
    }

    public static final class InstanceHolder {
        public static final MssuToolbarFactory INSTANCE = new MssuToolbarFactory();
    }
}
