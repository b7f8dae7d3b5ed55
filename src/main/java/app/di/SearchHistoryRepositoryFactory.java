/*
 * Builds GetSearchSuggestionsUseCaseImpl from a SearchSuggestionRepository and a
 * SearchHistoryRepository. On every get() call both are fetched from their providers,
 * null-checked, and passed in that order.
 */
package app.di;

import app.search.GetSearchSuggestionsUseCaseImpl;
import app.search.SearchSuggestionRepository;
import app.search.history.SearchHistoryRepository;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryRepositoryFactory implements Provider<GetSearchSuggestionsUseCaseImpl> {
  /**
   * Supplies the suggestion repository, which is passed first and named repository in the null
   * check.
   */
  public final Provider<SearchSuggestionRepository> repositoryProvider;

  public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  public SearchHistoryRepositoryFactory(Provider<SearchSuggestionRepository> repositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
  }

  @Override
  public GetSearchSuggestionsUseCaseImpl get() {
    SearchSuggestionRepository repository = repositoryProvider.get();
    SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
    // Both providers have run before the checks. The suggestion repository is checked first, so it
    // is named when both are null.
    Intrinsics.checkNotNullParameter(repository, "repository");
    Intrinsics.checkNotNullParameter(searchHistoryRepository, "searchHistoryRepository");
    return new GetSearchSuggestionsUseCaseImpl(repository, searchHistoryRepository);
  }
}
