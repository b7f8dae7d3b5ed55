/*
 * Builds a fresh CarouselStore around the upstream Context on each get, so two gets yield two
 * distinct stores. A null Context is rejected before construction.
 */
package app.di.providers;

import android.content.Context;
import app.api.store.CarouselStore;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CarouselStoreProvider implements Provider {
   public final Provider<Context> contextProvider;

   public CarouselStoreProvider(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public Object get() {
      Context context = this.contextProvider.get();
      Intrinsics.checkNotNullParameter(context, "context");
      return new CarouselStore(context);
   }

}
