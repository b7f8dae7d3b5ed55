/*
 * Builds a new SearchSectionItemsMapperImpl from a TimeSource, a SearchDisplayMapper and an
 * OcularOnClickEventMapper, each fetched from its own upstream provider on every get.
 */
package app.di.providers;

import app.api.mapper.OcularOnClickEventMapper;
import app.api.mapper.SearchDisplayMapper;
import app.api.mapper.SearchSectionItemsMapperImpl;
import app.paging.TimeSource;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchDisplayRepresentationProvider implements Provider {
   public final Provider<TimeSource> timeProviderProvider;
   public final Provider<SearchDisplayMapper> searchDisplayMapperProvider;
   public final Provider<OcularOnClickEventMapper> ocularOnClickMapperProvider;

   public SearchDisplayRepresentationProvider(Provider<TimeSource> timeProviderProvider, Provider<SearchDisplayMapper> searchDisplayMapperProvider, Provider<OcularOnClickEventMapper> ocularOnClickMapperProvider) {
      this.timeProviderProvider = timeProviderProvider;
      this.searchDisplayMapperProvider = searchDisplayMapperProvider;
      this.ocularOnClickMapperProvider = ocularOnClickMapperProvider;
   }

   @Override
   public Object get() {
      // All three dependencies are obtained before any null check, so every upstream provider runs
      // even if an earlier one returned null.
      TimeSource timeProvider = this.timeProviderProvider.get();
      SearchDisplayMapper searchDisplayMapper = this.searchDisplayMapperProvider.get();
      OcularOnClickEventMapper ocularOnClickMapper = this.ocularOnClickMapperProvider.get();
      // The exception message shows the quoted names, not the field names; timeProviderProvider
      // supplies the TimeSource that is checked as timeProvider.
      Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
      Intrinsics.checkNotNullParameter(searchDisplayMapper, "searchDisplayApiRepresentationMapper");
      Intrinsics.checkNotNullParameter(ocularOnClickMapper, "ocularOnClickEventApiRepresentationMapper");
      return new SearchSectionItemsMapperImpl(timeProvider, searchDisplayMapper, ocularOnClickMapper);
   }

}
