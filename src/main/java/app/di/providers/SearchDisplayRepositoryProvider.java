package app.di.providers;

import app.model.mapper.CriteriaConverter;

import app.search.display.convert.PairToEntryListMapperImpl;

import v.r.b.j;

public final class SearchDisplayRepositoryProvider implements u.a.a {
  public final u.a.a<CriteriaConverter> mapperProvider;

  public SearchDisplayRepositoryProvider(u.a.a<CriteriaConverter> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public Object get() {
    // The check label is searchDisplayEntityToSearchDisplayMapper. The same converter type also
    // feeds SectionToEntryListMapperImpl in SearchDisplayMapperProvider.
    final CriteriaConverter criteriaConverter = mapperProvider.get();
    j.e(criteriaConverter, "searchDisplayEntityToSearchDisplayMapper");

    return new PairToEntryListMapperImpl(criteriaConverter);
  }
}
