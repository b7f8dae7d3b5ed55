/*
 * Returns a new CriteriaConverterImpl on every get, with no inputs; SingletonHolder keeps one
 * shared instance of this provider.
 */
package app.di.providers;

import app.model.mapper.CriteriaConverterImpl;
import javax.inject.Provider;

public final class RemoteConfigProvider implements Provider {
   @Override
   public Object get() {
      return new CriteriaConverterImpl();
   }

   // Holds the shared provider instance.
   public static final class SingletonHolder {
      public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();
   }
}
