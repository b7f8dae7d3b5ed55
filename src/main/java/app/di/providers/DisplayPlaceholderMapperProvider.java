/*
 * Combines a TemplateMapper and a PlaceholderTypeMapper, each fetched from its own upstream
 * provider, into a new SearchDisplayMapperImpl on every get.
 */
package app.di.providers;

import app.api.mapper.PlaceholderTypeMapper;
import app.api.mapper.SearchDisplayMapperImpl;
import app.api.mapper.TemplateMapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayPlaceholderMapperProvider implements Provider {
   public final Provider<TemplateMapper> displayTemplateMapperProvider;
   public final Provider<PlaceholderTypeMapper> placeholderTypeMapperProvider;

   public DisplayPlaceholderMapperProvider(Provider<TemplateMapper> displayTemplateMapperProvider, Provider<PlaceholderTypeMapper> placeholderTypeMapperProvider) {
      this.displayTemplateMapperProvider = displayTemplateMapperProvider;
      this.placeholderTypeMapperProvider = placeholderTypeMapperProvider;
   }

   @Override
   public Object get() {
      // Both dependencies are fetched before either is null-checked, so both upstream providers
      // run even when the first returns null.
      TemplateMapper templateMapper = this.displayTemplateMapperProvider.get();
      PlaceholderTypeMapper placeholderTypeMapper = this.placeholderTypeMapperProvider.get();
      // On a null dependency, the exception message shows these quoted labels, not the field
      // names.
      Intrinsics.checkNotNullParameter(templateMapper, "displayTemplateApiRepresentationMapper");
      Intrinsics.checkNotNullParameter(placeholderTypeMapper, "imageSearchDisplayPlaceholderTypeApiRepresentationMapper");
      return new SearchDisplayMapperImpl(templateMapper, placeholderTypeMapper);
   }

}
