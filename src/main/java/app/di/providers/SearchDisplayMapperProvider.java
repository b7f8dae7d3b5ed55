package app.di.providers;

import app.model.mapper.CriteriaConverter;

import app.search.display.convert.SectionToEntryListMapperImpl;

import v.r.b.j;

public final class SearchDisplayMapperProvider implements u.a.a {
  public final u.a.a<CriteriaConverter> mapperProvider;

  public SearchDisplayMapperProvider(u.a.a<CriteriaConverter> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public Object get() {
    final CriteriaConverter criteriaConverter = mapperProvider.get();
    j.e(criteriaConverter, "searchDisplayEntityToSearchDisplayMapper");

    // A new SectionToEntryListMapperImpl wraps the converter from this call. It pairs with
    // PairToEntryListMapperImpl, which is built from the same converter type.
    return new SectionToEntryListMapperImpl(criteriaConverter);
  }
}
