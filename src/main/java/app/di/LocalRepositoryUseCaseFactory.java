/*
 * Creates LocalRepositoryUseCase over a GroupRepositoryDataSource, the same input type
 * GroupFilterRepositoryFactory uses.
 */
package app.di;

import app.groups.GroupRepositoryDataSource;
import app.groups.LocalRepositoryUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class LocalRepositoryUseCaseFactory implements Provider<LocalRepositoryUseCase> {
  public final Provider<GroupRepositoryDataSource> repositoryProvider;

  public LocalRepositoryUseCaseFactory(Provider<GroupRepositoryDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LocalRepositoryUseCase get() {
    GroupRepositoryDataSource repository = repositoryProvider.get();
    // A null data source throws with the name repository before construction.
    Intrinsics.checkNotNullParameter(repository, "repository");
    return new LocalRepositoryUseCase(repository);
  }
}
