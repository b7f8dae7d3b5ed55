/*
 * Builds a new PairToEntryListMapperImpl around a provided CriteriaConverter on every get(), after
 * null-checking the converter.
 */
package app.di.providers;

import javax.inject.Provider;

import app.model.mapper.CriteriaConverter;

import app.search.display.convert.PairToEntryListMapperImpl;

import kotlin.jvm.internal.Intrinsics;

public final class SearchDisplayRepositoryProvider implements Provider {
  public final Provider<CriteriaConverter> mapperProvider;

  public SearchDisplayRepositoryProvider(Provider<CriteriaConverter> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public Object get() {
    final CriteriaConverter criteriaConverter = mapperProvider.get();
    // The failure message names searchDisplayEntityToSearchDisplayMapper, which is what appears in
    // the error if this check throws.
    Intrinsics.checkNotNullParameter(criteriaConverter, "searchDisplayEntityToSearchDisplayMapper");

    // Each call yields a separate mapper, and the converter instance depends only on what the
    // provider returns.
    return new PairToEntryListMapperImpl(criteriaConverter);
  }
}
