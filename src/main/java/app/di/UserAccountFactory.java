/*
 * Builds a UserAccountUseCase from an IsUserAuthenticatedUseCase and a UserRepository resolved
 * from providers on each get(), returning it as Object through the raw Provider interface.
 */
package app.di;

import app.domain.user.UserRepository;
import app.model.account.UserAccountUseCase;
import app.model.auth.IsUserAuthenticatedUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserAccountFactory implements Provider {
    public final Provider<IsUserAuthenticatedUseCase> isUserAuthenticated;
    public final Provider<UserRepository> userRepository;

    public UserAccountFactory(Provider<IsUserAuthenticatedUseCase> isUserAuthenticated, Provider<UserRepository> userRepository) {
        this.isUserAuthenticated = isUserAuthenticated;
        this.userRepository = userRepository;
    }

    @Override
    public Object get() {
        // Both providers are called before either result is null-checked, and each failure is
        // reported under its parameter name.
        IsUserAuthenticatedUseCase authenticatedUseCase = isUserAuthenticated.get();
        UserRepository userRepository2 = userRepository.get();
        Intrinsics.checkNotNullParameter(authenticatedUseCase, "isUserAuthenticated");
        Intrinsics.checkNotNullParameter(userRepository2, "userRepository");
        // The authentication use case is passed first and the user repository second.
        return new UserAccountUseCase(authenticatedUseCase, userRepository2);
    }
}
