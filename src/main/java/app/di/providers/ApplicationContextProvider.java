/*
 * Turns the injected Application into its application-wide Context, which lives as long as the
 * application rather than any single component. A null Application or a null result fails at once
 * with an exception naming the value.
 */
package app.di.providers;

import android.app.Application;
import android.content.Context;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationContextProvider implements Provider {
   public final Provider<Application> applicationProvider;

   public ApplicationContextProvider(Provider<Application> applicationProvider) {
      this.applicationProvider = applicationProvider;
   }

   @Override
   public Object get() {
      Application application = this.applicationProvider.get();
      Intrinsics.checkNotNullParameter(application, "application");
      Context applicationContext = application.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "application.applicationContext");
      return applicationContext;
   }

}
