/*
 * Creates a UserSettingsUseCaseImpl around the UserRepository each time get() is called.
 */
package app.di.providers;

import app.domain.user.UserRepository;
import app.domain.user.UserSettingsUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfoUseCaseFactory implements Provider {
  /**
   * Repository provider, resolved only inside get().
   */
  private final Provider<UserRepository> userRepository;

  public UserInfoUseCaseFactory(Provider<UserRepository> userRepository) {
    this.userRepository = userRepository;
  }

  @Override
  public Object get() {
    UserRepository userRepository = this.userRepository.get();
    // Rejects a null repository with an exception naming userRepository before the use case is
    // built.
    Intrinsics.checkNotNullParameter(userRepository, "userRepository");
    return new UserSettingsUseCaseImpl(userRepository);
  }
}
