/*
 * Returns a new CriteriaReverseConverterImpl on each get, without any dependencies. The provider
 * object itself is the single instance held in SingletonHolder.
 */
package app.di.providers;

import app.model.mapper.CriteriaReverseConverterImpl;
import javax.inject.Provider;

public final class HistoryRepresentationProvider implements Provider {
   @Override
   public Object get() {
      return new CriteriaReverseConverterImpl();
   }

   // Holds the shared provider instance.
   public static final class SingletonHolder {
      public static final HistoryRepresentationProvider INSTANCE = new HistoryRepresentationProvider();
   }
}
