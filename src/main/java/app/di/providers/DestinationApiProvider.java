/*
 * Stateless factory that returns a new DestinationApiRepresentationValidator per get. The provider
 * itself is shared through SingletonHolder, which the JVM initializes lazily on first access.
 */
package app.di.providers;

import app.api.validator.DestinationApiRepresentationValidator;
import javax.inject.Provider;

public final class DestinationApiProvider implements Provider {
   @Override
   public Object get() {
      return new DestinationApiRepresentationValidator();
   }

   // Holds the shared provider instance.
   public static final class SingletonHolder {
      public static final DestinationApiProvider INSTANCE = new DestinationApiProvider();
   }
}
