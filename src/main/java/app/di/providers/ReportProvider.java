/*
 * Constructs a new NotificationProvider from the upstream Context on each get. A null Context
 * stops construction with an exception naming context, so the store never receives null.
 */
package app.di.providers;

import android.content.Context;
import app.common.data.prefs.NotificationProvider;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ReportProvider implements Provider {
   public final Provider<Context> contextProvider;

   public ReportProvider(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public Object get() {
      Context context = this.contextProvider.get();
      Intrinsics.checkNotNullParameter(context, "context");
      return new NotificationProvider(context);
   }

}
