/*
 * Returns a new PlaceholderTypeMapperImpl per get, with no dependencies. The provider object is
 * shared through its SingletonHolder, which the JVM initializes on first use.
 */
package app.di.providers;

import app.api.mapper.PlaceholderTypeMapperImpl;
import javax.inject.Provider;

public final class TemplateRepresentationProvider implements Provider {
   @Override
   public Object get() {
      return new PlaceholderTypeMapperImpl();
   }

   // Holds the shared provider instance.
   public static final class SingletonHolder {
      public static final TemplateRepresentationProvider INSTANCE = new TemplateRepresentationProvider();
   }
}
