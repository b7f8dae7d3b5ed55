/*
 * Creates a new JsonStringConverterFactory per get, with no inputs. RetrofitProvider in this
 * package accepts a factory of this type as the second converter it registers.
 */
package app.di.providers;

import com.pelnono.network.retrofit.JsonStringConverterFactory;
import javax.inject.Provider;

public final class JsonConverterFactoryProvider implements Provider {
   @Override
   public Object get() {
      return new JsonStringConverterFactory();
   }

   // Holds the shared provider instance.
   public static final class SingletonHolder {
      public static final JsonConverterFactoryProvider INSTANCE = new JsonConverterFactoryProvider();
   }
}
