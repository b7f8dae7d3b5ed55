/*
 * Builds a new SectionToEntryListMapperImpl around a provided CriteriaConverter on every get(),
 * after null-checking the converter.
 */
package app.di.providers;

import javax.inject.Provider;

import app.model.mapper.CriteriaConverter;

import app.search.display.convert.SectionToEntryListMapperImpl;

import kotlin.jvm.internal.Intrinsics;

public final class SearchDisplayMapperProvider implements Provider {
  public final Provider<CriteriaConverter> mapperProvider;

  public SearchDisplayMapperProvider(Provider<CriteriaConverter> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public Object get() {
    final CriteriaConverter criteriaConverter = mapperProvider.get();
    // The failure message names searchDisplayEntityToSearchDisplayMapper, the same label the
    // PairToEntryListMapperImpl provider uses for its own check.
    Intrinsics.checkNotNullParameter(criteriaConverter, "searchDisplayEntityToSearchDisplayMapper");

    // No instance is cached, so each call returns a separate mapper over whatever converter the
    // provider gave.
    return new SectionToEntryListMapperImpl(criteriaConverter);
  }
}
