/*
 * Each get() resolves a DispatcherProvider and the use case that saves the discussion list's
 * current group filter. It rejects either one if null and constructs a fresh view model from them.
 */
package app.di;

import app.dispatch.DispatcherProvider;
import app.thread.list.SaveDiscussionListCurrentGroupFilter;
import app.threadlist.DiscussionListViewModel;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds DiscussionListViewModel from a DispatcherProvider and a SaveDiscussionListCurrentGroupFilter.
 */
public final class GroupFilterControllerFactory implements Provider<DiscussionListViewModel> {
  public final Provider<DispatcherProvider> coroutineDispatcherProviderProvider;

  /**
   * Provider of the filter-saving use case, read only inside get(), so the use case is not created
   * when the factory itself is.
   */
  public final Provider<SaveDiscussionListCurrentGroupFilter> saveDiscussionListCurrentGroupFilterUseCaseProvider;

  public GroupFilterControllerFactory(Provider<DispatcherProvider> coroutineDispatcherProviderProvider,
      Provider<SaveDiscussionListCurrentGroupFilter> saveDiscussionListCurrentGroupFilterUseCaseProvider) {
    this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider;
    this.saveDiscussionListCurrentGroupFilterUseCaseProvider = saveDiscussionListCurrentGroupFilterUseCaseProvider;
  }

  @Override
  public DiscussionListViewModel get() {
    // Both providers are called before either check. The dispatcher provider is checked first and
    // is the one named if both values are null.
    DispatcherProvider coroutineDispatcherProvider = coroutineDispatcherProviderProvider.get();
    SaveDiscussionListCurrentGroupFilter saveDiscussionListCurrentGroupFilterUseCase = saveDiscussionListCurrentGroupFilterUseCaseProvider.get();
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    Intrinsics.checkNotNullParameter(saveDiscussionListCurrentGroupFilterUseCase, "saveDiscussionListCurrentGroupFilterUseCase");
    // Argument order matches the view model constructor: dispatchers first, filter use case
    // second.
    return new DiscussionListViewModel(coroutineDispatcherProvider, saveDiscussionListCurrentGroupFilterUseCase);
  }
}
