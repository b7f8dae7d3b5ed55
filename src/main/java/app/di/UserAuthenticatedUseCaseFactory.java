/*
 * Provides an IsUserAuthenticatedUseCase backed by UserAuthenticatedUseCaseImpl, built over the
 * UserRepository resolved on each get().
 */
package app.di;

import app.model.auth.IsUserAuthenticatedUseCase;
import app.auth.UserAuthenticatedUseCaseImpl;
import app.domain.user.UserRepository;

import javax.inject.Provider;

public final class UserAuthenticatedUseCaseFactory implements Provider {
    public final Provider<UserRepository> userRepositoryProvider;

    public UserAuthenticatedUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public Object get() {
        return UserAuthenticatedUseCaseFactory.provideUserAuthenticatedUseCase(userRepositoryProvider.get());
    }

    /**
     * Public static builder that get() delegates to, callable without a factory instance when a
     * UserRepository is already at hand. It creates a new instance on every call and exposes only
     * the interface type.
     */
    public static IsUserAuthenticatedUseCase provideUserAuthenticatedUseCase(UserRepository userRepository) {
        return new UserAuthenticatedUseCaseImpl(userRepository);
    }
}
