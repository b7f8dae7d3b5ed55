/*
 * Creates an AnalyticsTracker around an injected Android Context on each get() call.
 */
package app.di.providers;

import android.content.Context;
import app.navigation3.AnalyticsTracker;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ContextHelperFactory implements Provider {
  private final Provider<Context> context;

  public ContextHelperFactory(Provider<Context> context) {
    this.context = context;
  }

  @Override
  public Object get() {
    Context context = this.context.get();
    // A null context throws here, naming the parameter, before the tracker is built.
    Intrinsics.checkNotNullParameter(context, "context");
    return new AnalyticsTracker(context);
  }
}
