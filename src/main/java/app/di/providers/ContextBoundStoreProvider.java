/*
 * Creates a new DefaultPreferencesWrapper from the upstream Context each time get runs, so
 * repeated calls return distinct wrappers. The Context is null-checked first, and a null stops
 * construction with an exception.
 */
package app.di.providers;

import android.content.Context;
import app.common.DefaultPreferencesWrapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ContextBoundStoreProvider implements Provider {
   public final Provider<Context> contextProvider;

   public ContextBoundStoreProvider(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public Object get() {
      Context context = this.contextProvider.get();
      Intrinsics.checkNotNullParameter(context, "context");
      return new DefaultPreferencesWrapper(context);
   }

}
