package app.di;

import app.dispatch.DispatcherProvider;
import app.thread.list.SaveDiscussionListCurrentGroupFilter;
import app.threadlist.SaveDiscussionListCurrentGroupFilterUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds SaveDiscussionListCurrentGroupFilterUseCase from a DispatcherProvider and a
 * SaveDiscussionListCurrentGroupFilter. These two types differ only by the UseCase suffix and sit
 * in different packages (app.threadlist and app.thread.list), so check the imports when editing.
 */
public final class GroupFilterControllerFactory implements Provider<SaveDiscussionListCurrentGroupFilterUseCase> {
  public final Provider<DispatcherProvider> coroutineDispatcherProviderProvider;

  public final Provider<SaveDiscussionListCurrentGroupFilter> saveDiscussionListCurrentGroupFilterUseCaseProvider;

  public GroupFilterControllerFactory(Provider<DispatcherProvider> coroutineDispatcherProviderProvider,
      Provider<SaveDiscussionListCurrentGroupFilter> saveDiscussionListCurrentGroupFilterUseCaseProvider) {
    this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider;
    this.saveDiscussionListCurrentGroupFilterUseCaseProvider = saveDiscussionListCurrentGroupFilterUseCaseProvider;
  }

  /**
   * Both providers are resolved before either null check, and each call returns a new use case.
   */
  @Override
  public SaveDiscussionListCurrentGroupFilterUseCase get() {
    DispatcherProvider coroutineDispatcherProvider = coroutineDispatcherProviderProvider.get();
    SaveDiscussionListCurrentGroupFilter saveDiscussionListCurrentGroupFilterUseCase = saveDiscussionListCurrentGroupFilterUseCaseProvider.get();
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    Intrinsics.checkNotNullParameter(saveDiscussionListCurrentGroupFilterUseCase, "saveDiscussionListCurrentGroupFilterUseCase");
    return new SaveDiscussionListCurrentGroupFilterUseCase(coroutineDispatcherProvider, saveDiscussionListCurrentGroupFilterUseCase);
  }
}
