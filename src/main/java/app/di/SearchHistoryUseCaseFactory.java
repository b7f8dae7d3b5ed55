/*
 * Wraps the SearchHistoryRepository from the injected provider in a new SearchHistoryUseCase on
 * every get() call.
 */
package app.di;

import app.search.history.SearchHistoryRepository;
import app.search.history.SearchHistoryUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryUseCaseFactory implements Provider<SearchHistoryUseCase> {
  public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  public SearchHistoryUseCaseFactory(Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
  }

  @Override
  public SearchHistoryUseCase get() {
    SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
    // A null repository throws, naming searchHistoryRepository, so no use case is built without
    // one.
    Intrinsics.checkNotNullParameter(searchHistoryRepository, "searchHistoryRepository");
    return new SearchHistoryUseCase(searchHistoryRepository);
  }
}
