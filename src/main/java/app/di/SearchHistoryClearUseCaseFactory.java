/*
 * Builds a new SearchHistoryClearUseCase over the SearchHistoryRepository from the provider. The
 * same repository type also feeds the query, suggestions and history use case factories.
 */
package app.di;

import app.search.history.SearchHistoryClearUseCase;
import app.search.history.SearchHistoryRepository;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryClearUseCaseFactory implements Provider<SearchHistoryClearUseCase> {
  public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  public SearchHistoryClearUseCaseFactory(Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
  }

  @Override
  public SearchHistoryClearUseCase get() {
    SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
    // A null repository throws, naming searchHistoryRepository.
    Intrinsics.checkNotNullParameter(searchHistoryRepository, "searchHistoryRepository");
    return new SearchHistoryClearUseCase(searchHistoryRepository);
  }
}
