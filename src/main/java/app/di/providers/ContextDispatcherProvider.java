/*
 * Creates a new ConfigurationDelegate on every get() from a provided Context and
 * DispatcherProvider. Both values are fetched first and then null-checked in constructor order.
 */
package app.di.providers;

import javax.inject.Provider;

import android.content.Context;

import app.dispatch.DispatcherProvider;

import app.startup.ConfigurationDelegate;

import kotlin.jvm.internal.Intrinsics;

public final class ContextDispatcherProvider implements Provider {
  public final Provider<Context> contextProvider;

  public final Provider<DispatcherProvider> dispatcherProvider;

  public ContextDispatcherProvider(Provider<Context> contextProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public Object get() {
    // Both providers are read before any check, so dispatcherProvider runs even if the context is
    // null.
    final Context context = contextProvider.get();
    final DispatcherProvider coroutineDispatcher = dispatcherProvider.get();
    // The context is checked first, so when both values are null the error names context.
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(coroutineDispatcher, "coroutineDispatcherProvider");

    // The argument order is context then dispatcher, matching the checks above.
    return new ConfigurationDelegate(context, coroutineDispatcher);
  }
}
