package app.di.providers;

import app.core.domain.mascotcard.Repository;

import app.core.domain.mascotcard.RepositoryWrapper;

import v.r.b.j;

public final class RepositoryWrapperProvider implements u.a.a {
  public final u.a.a<Repository> repositoryProvider;

  public RepositoryWrapperProvider(u.a.a<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    final Repository repository = repositoryProvider.get();
    j.e(repository, "repository");

    // A new RepositoryWrapper is created per call around the repository fetched here.
    return new RepositoryWrapper(repository);
  }
}
