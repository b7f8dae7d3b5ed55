/*
 * Wraps a SearchSectionItemsMapper in a new SearchSuggestionsMapperImpl, resolving the inner
 * mapper from its provider on each get() call.
 */
package app.di.providers;

import app.api.mapper.SearchSectionItemsMapper;
import app.api.mapper.SearchSuggestionsMapperImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSectionItemsMapperFactory implements Provider {
  /**
   * Provider of the only dependency; it is resolved only inside get(), never in the constructor.
   */
  private final Provider<SearchSectionItemsMapper> searchSectionItemsApiRepresentationMapper;

  public SearchSectionItemsMapperFactory(
      Provider<SearchSectionItemsMapper> searchSectionItemsApiRepresentationMapper) {
    this.searchSectionItemsApiRepresentationMapper = searchSectionItemsApiRepresentationMapper;
  }

  @Override
  public Object get() {
    SearchSectionItemsMapper searchSectionItemsApiRepresentationMapper = this.searchSectionItemsApiRepresentationMapper.get();
    // A null inner mapper throws here with its parameter name.
    Intrinsics.checkNotNullParameter(searchSectionItemsApiRepresentationMapper, "searchSectionItemsApiRepresentationMapper");
    return new SearchSuggestionsMapperImpl(searchSectionItemsApiRepresentationMapper);
  }
}
