/*
 * Builds a ThreadCreationViewModel on each get(), giving it a DispatcherProvider and an
 * IsUserAuthenticatedUseCase resolved lazily from the injected providers.
 */
package app.di;

import app.dispatch.DispatcherProvider;
import app.model.auth.IsUserAuthenticatedUseCase;
import app.threadlist.ThreadCreationViewModel;

import javax.inject.Provider;

public final class ThreadCreationViewModelFactory implements Provider {
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;
    public final Provider<IsUserAuthenticatedUseCase> userAuthenticatedUseCaseProvider;

    public ThreadCreationViewModelFactory(Provider<DispatcherProvider> coroutineDispatcherProvider, Provider<IsUserAuthenticatedUseCase> userAuthenticatedUseCaseProvider) {
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.userAuthenticatedUseCaseProvider = userAuthenticatedUseCaseProvider;
    }

    @Override
    public Object get() {
        // The dispatcher comes first and the authentication use case second, matching the
        // constructor. The raw Provider type means the caller must cast the returned Object.
        return new ThreadCreationViewModel(coroutineDispatcherProvider.get(), userAuthenticatedUseCaseProvider.get());
    }
}
