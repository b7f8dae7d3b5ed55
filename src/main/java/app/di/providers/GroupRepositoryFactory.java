/*
 * Builds a GetThreadListUseCaseImpl around an AuthenticatedUserSource, resolved afresh from its
 * provider on every get() call.
 */
package app.di.providers;

import app.user.data.AuthenticatedUserSource;
import app.thread.list.GetThreadListUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class GroupRepositoryFactory implements Provider {
  /**
   * Provider of the AuthenticatedUserSource that becomes the use case's only argument.
   */
  private final Provider<AuthenticatedUserSource> repository;

  public GroupRepositoryFactory(Provider<AuthenticatedUserSource> repository) {
    this.repository = repository;
  }

  @Override
  public Object get() {
    AuthenticatedUserSource repository = this.repository.get();
    // A null source throws here, naming the repository parameter.
    Intrinsics.checkNotNullParameter(repository, "repository");
    return new GetThreadListUseCaseImpl(repository);
  }
}
