/*
 * Builds AuthenticatedUserUseCaseImpl from an IsUserAuthenticated object and the user repository,
 * resolving both on every get() call.
 */
package app.di.providers;

import app.domain.user.AuthenticatedUserUseCaseImpl;
import app.domain.user.UserRepository;
import app.model.auth.IsUserAuthenticated;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserAuthenticationUseCaseFactory implements Provider {
  /**
   * Source of the IsUserAuthenticated value, passed first.
   */
  private final Provider<IsUserAuthenticated> isUserAuthenticated;

  /**
   * Source of the UserRepository, passed second.
   */
  private final Provider<UserRepository> userRepository;

  public UserAuthenticationUseCaseFactory(
      Provider<IsUserAuthenticated> isUserAuthenticated,
      Provider<UserRepository> userRepository) {
    this.isUserAuthenticated = isUserAuthenticated;
    this.userRepository = userRepository;
  }

  @Override
  public Object get() {
    IsUserAuthenticated isUserAuthenticated = this.isUserAuthenticated.get();
    UserRepository userRepository = this.userRepository.get();
    // Dependencies are checked in argument order; a null throws naming the parameter before
    // construction.
    Intrinsics.checkNotNullParameter(isUserAuthenticated, "isUserAuthenticated");
    Intrinsics.checkNotNullParameter(userRepository, "userRepository");
    return new AuthenticatedUserUseCaseImpl(isUserAuthenticated, userRepository);
  }
}
