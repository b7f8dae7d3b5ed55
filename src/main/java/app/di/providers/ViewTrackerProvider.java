/*
 * Builds a new AppPreferences around the upstream Context on each get, after a null check on that
 * Context; repeated gets return separate AppPreferences objects.
 */
package app.di.providers;

import android.content.Context;
import app.account.prefs.AppPreferences;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ViewTrackerProvider implements Provider {
   public final Provider<Context> contextProvider;

   public ViewTrackerProvider(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public Object get() {
      Context context = this.contextProvider.get();
      Intrinsics.checkNotNullParameter(context, "context");
      return new AppPreferences(context);
   }

}
