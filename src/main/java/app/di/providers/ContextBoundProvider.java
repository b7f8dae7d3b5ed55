/*
 * Wraps the injected Android Context in a new FirebaseAnalyticsTracker on every get(); a null
 * context fails the check under the name "context" before construction.
 */
package app.di.providers;

import android.content.Context;
import app.analytics.usecase.FirebaseAnalyticsTracker;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ContextBoundProvider implements Provider {

  public ContextBoundProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    Intrinsics.checkNotNullParameter(context, "context");
    return new FirebaseAnalyticsTracker(context);
  }

  public final Provider<Context> contextProvider;
}
