/*
 * Wraps a provided Repository in a new RepositoryWrapper on every get(), after checking the
 * repository is not null.
 */
package app.di.providers;

import javax.inject.Provider;

import app.core.domain.mascotcard.Repository;

import app.core.domain.mascotcard.RepositoryWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class RepositoryWrapperProvider implements Provider {
  public final Provider<Repository> repositoryProvider;

  public RepositoryWrapperProvider(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    final Repository repository = repositoryProvider.get();
    // This throws, naming the parameter, if the provider gave null, so no wrapper is built around
    // a missing repository.
    Intrinsics.checkNotNullParameter(repository, "repository");

    return new RepositoryWrapper(repository);
  }
}
