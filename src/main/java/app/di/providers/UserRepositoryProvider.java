/*
 * Wraps the UserRepository from the upstream provider in a new UserRepositoryWrapper on every get,
 * so two calls yield two wrappers even when they share one repository. A null repository fails
 * before wrapping.
 */
package app.di.providers;

import app.domain.user.UserRepository;
import app.domain.wrapper.UserRepositoryWrapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserRepositoryProvider implements Provider {
   public final Provider<UserRepository> userRepositoryProvider;

   public UserRepositoryProvider(Provider<UserRepository> userRepositoryProvider) {
      this.userRepositoryProvider = userRepositoryProvider;
   }

   @Override
   public Object get() {
      UserRepository userRepository = this.userRepositoryProvider.get();
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      return new UserRepositoryWrapper(userRepository);
   }

}
