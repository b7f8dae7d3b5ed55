/*
 * Creates UserAuthenticatedUseCaseImpl over the UserRepository obtained from the provider, with a
 * new use case per get() call.
 */
package app.di;

import app.domain.user.UserRepository;
import app.auth.UserAuthenticatedUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserRepositoryFactory implements Provider<UserAuthenticatedUseCaseImpl> {
  public final Provider<UserRepository> userRepositoryProvider;

  public UserRepositoryFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserAuthenticatedUseCaseImpl get() {
    UserRepository userRepository = userRepositoryProvider.get();
    // A null repository throws, naming userRepository, before construction.
    Intrinsics.checkNotNullParameter(userRepository, "userRepository");
    return new UserAuthenticatedUseCaseImpl(userRepository);
  }
}
