/*
 * Creates GroupFilterRepositoryImpl on top of a GroupRepositoryDataSource read from the provider
 * at each get() call.
 */
package app.di;

import app.groups.GroupRepositoryDataSource;
import app.thread.list.GroupFilterRepositoryImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class GroupFilterRepositoryFactory implements Provider<GroupFilterRepositoryImpl> {
  public final Provider<GroupRepositoryDataSource> repositoryProvider;

  public GroupFilterRepositoryFactory(Provider<GroupRepositoryDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GroupFilterRepositoryImpl get() {
    GroupRepositoryDataSource repository = repositoryProvider.get();
    // A null data source throws, naming repository, before the repository object is built.
    Intrinsics.checkNotNullParameter(repository, "repository");
    return new GroupFilterRepositoryImpl(repository);
  }
}
