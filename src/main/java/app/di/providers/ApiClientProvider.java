/*
 * Wraps a provided Context in a new AccountUtilsBridgeImpl on every get(). The context is
 * null-checked first, so a missing context fails here and not inside the bridge.
 */
package app.di.providers;

import javax.inject.Provider;

import android.content.Context;

import bridge.datastore.AccountUtilsBridgeImpl;

import kotlin.jvm.internal.Intrinsics;

public final class ApiClientProvider implements Provider {
  public final Provider<Context> contextProvider;

  public ApiClientProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    final Context context = contextProvider.get();
    Intrinsics.checkNotNullParameter(context, "context");

    // No instance is kept, so two get() calls return two separate bridges over the same context.
    return new AccountUtilsBridgeImpl(context);
  }
}
