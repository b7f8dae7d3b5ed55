/*
 * Creates a UserActivityCountersUseCaseImpl around the UserRepository on every get() call.
 */
package app.di.providers;

import app.domain.user.UserActivityCountersUseCaseImpl;
import app.domain.user.UserRepository;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserProfileUseCaseFactory implements Provider {
  /**
   * Read on each call, not at construction.
   */
  private final Provider<UserRepository> userRepository;

  public UserProfileUseCaseFactory(Provider<UserRepository> userRepository) {
    this.userRepository = userRepository;
  }

  @Override
  public Object get() {
    UserRepository userRepository = this.userRepository.get();
    // A null repository throws here, naming the parameter, so the use case never holds null.
    Intrinsics.checkNotNullParameter(userRepository, "userRepository");
    return new UserActivityCountersUseCaseImpl(userRepository);
  }
}
