/*
 * Returns a new TemplateMapperImpl on each get, with no inputs; one shared provider instance is
 * held in SingletonHolder.
 */
package app.di.providers;

import app.api.mapper.TemplateMapperImpl;
import javax.inject.Provider;

public final class VoucherRepresentationProvider implements Provider {
   @Override
   public Object get() {
      return new TemplateMapperImpl();
   }

   // Holds the shared provider instance.
   public static final class SingletonHolder {
      public static final VoucherRepresentationProvider INSTANCE = new VoucherRepresentationProvider();
   }
}
