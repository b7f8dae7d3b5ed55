/*
 * Builds an AppInstanceInfoCache from a coroutine scope, a dispatcher provider, and three user and
 * thread-list use cases. Only providers are kept, so creating the factory does no work. Each get()
 * resolves the five dependencies in field order, null-checks them, and passes them to a new cache
 * in that same order. Go by each field's declared type, which differs from what its name suggests.
 */
package app.di.providers;

import app.dispatch.DispatcherProvider;
import app.image.binding.AppInstanceInfoCache;
import app.thread.list.GetThreadListUseCase;
import app.domain.user.UserActivityCountersUseCase;
import app.domain.user.UserSettingsUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class DiscussionListViewModelFactory implements Provider {
  private final Provider<CoroutineScope> coroutineScope;

  private final Provider<DispatcherProvider> coroutineDispatcherProvider;

  /**
   * Provides a UserSettingsUseCase, passed third to the cache.
   */
  private final Provider<UserSettingsUseCase> getUserProfileUseCase;

  /**
   * Provides the UserActivityCountersUseCase, passed fourth.
   */
  private final Provider<UserActivityCountersUseCase> getUserActivityCountersUseCase;

  /**
   * Provides a GetThreadListUseCase, passed last.
   */
  private final Provider<GetThreadListUseCase> getDiscussionListLastGroupFilter;

  public DiscussionListViewModelFactory(
      Provider<CoroutineScope> coroutineScope,
      Provider<DispatcherProvider> coroutineDispatcherProvider,
      Provider<UserSettingsUseCase> getUserProfileUseCase,
      Provider<UserActivityCountersUseCase> getUserActivityCountersUseCase,
      Provider<GetThreadListUseCase> getDiscussionListLastGroupFilter) {
    this.coroutineScope = coroutineScope;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.getUserProfileUseCase = getUserProfileUseCase;
    this.getUserActivityCountersUseCase = getUserActivityCountersUseCase;
    this.getDiscussionListLastGroupFilter = getDiscussionListLastGroupFilter;
  }

  @Override
  public Object get() {
    CoroutineScope coroutineScope = this.coroutineScope.get();
    DispatcherProvider coroutineDispatcherProvider = this.coroutineDispatcherProvider.get();
    UserSettingsUseCase getUserProfileUseCase = this.getUserProfileUseCase.get();
    UserActivityCountersUseCase getUserActivityCountersUseCase = this.getUserActivityCountersUseCase.get();
    GetThreadListUseCase getDiscussionListLastGroupFilter = this.getDiscussionListLastGroupFilter.get();
    // Any null among the five throws with that parameter's name; none of the checks run until
    // every provider has answered.
    Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    Intrinsics.checkNotNullParameter(getUserProfileUseCase, "getUserProfileUseCase");
    Intrinsics.checkNotNullParameter(getUserActivityCountersUseCase, "getUserActivityCountersUseCase");
    Intrinsics.checkNotNullParameter(getDiscussionListLastGroupFilter, "getDiscussionListLastGroupFilter");
    // Argument order must match the cache constructor: scope, dispatchers, settings, counters,
    // thread list.
    return new AppInstanceInfoCache(coroutineScope, coroutineDispatcherProvider, getUserProfileUseCase, getUserActivityCountersUseCase, getDiscussionListLastGroupFilter);
  }
}
