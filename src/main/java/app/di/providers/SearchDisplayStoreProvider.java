/*
 * Wraps a CriteriaReverseConverter from the injected provider in a new
 * SectionToSearchDisplayListMapperImpl on every get().
 */
package app.di.providers;

import app.search.display.convert.SectionToSearchDisplayListMapperImpl;
import app.model.mapper.CriteriaReverseConverter;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchDisplayStoreProvider implements Provider {

  public SearchDisplayStoreProvider(Provider<CriteriaReverseConverter> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public Object get() {
    CriteriaReverseConverter criteriaReverseConverter = mapperProvider.get();
    // The check uses the name searchDisplayToSearchDisplayEntityMapper, so that is what a failure
    // message shows when the converter is null.
    Intrinsics.checkNotNullParameter(criteriaReverseConverter, "searchDisplayToSearchDisplayEntityMapper");
    return new SectionToSearchDisplayListMapperImpl(criteriaReverseConverter);
  }

  public final Provider<CriteriaReverseConverter> mapperProvider;
}
