/*
 * Creates a SearchHistoryQueryUseCase over a SearchHistoryRepository obtained from the provider
 * each time get() is called.
 */
package app.di;

import app.search.history.SearchHistoryQueryUseCase;
import app.search.history.SearchHistoryRepository;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryQueryFactory implements Provider<SearchHistoryQueryUseCase> {
  public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  public SearchHistoryQueryFactory(Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
  }

  @Override
  public SearchHistoryQueryUseCase get() {
    SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
    // Throws with the name searchHistoryRepository if the provider returns null, before
    // construction.
    Intrinsics.checkNotNullParameter(searchHistoryRepository, "searchHistoryRepository");
    return new SearchHistoryQueryUseCase(searchHistoryRepository);
  }
}
