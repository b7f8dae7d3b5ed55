/*
 * Wraps the upstream Context in a new ApplicationSharedPreferencesWrapper on every get. A null
 * Context fails the parameter check before the wrapper is built, so no wrapper ever receives null.
 */
package app.di.providers;

import android.content.Context;
import app.common.ApplicationSharedPreferencesWrapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CacheStoreProvider implements Provider {
   public final Provider<Context> contextProvider;

   public CacheStoreProvider(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public Object get() {
      Context context = this.contextProvider.get();
      Intrinsics.checkNotNullParameter(context, "context");
      return new ApplicationSharedPreferencesWrapper(context);
   }

}
