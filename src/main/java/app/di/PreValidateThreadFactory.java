/*
 * Returns a new ThreadNavigationUseCaseImpl on each get(), constructed around the ThreadRepository
 * that the stored provider supplies at call time. Nothing is resolved when the factory itself is
 * created.
 */
package app.di;

import app.thread.navigation.ThreadNavigationUseCaseImpl;
import app.thread.ThreadRepository;

import javax.inject.Provider;

public final class PreValidateThreadFactory implements Provider {
    public final Provider<ThreadRepository> threadRepositoryProvider;

    public PreValidateThreadFactory(Provider<ThreadRepository> threadRepositoryProvider) {
        this.threadRepositoryProvider = threadRepositoryProvider;
    }

    @Override
    public Object get() {
        return new ThreadNavigationUseCaseImpl(threadRepositoryProvider.get());
    }
}
