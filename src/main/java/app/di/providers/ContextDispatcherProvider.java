package app.di.providers;

import android.content.Context;

import app.dispatch.DispatcherProvider;

import app.startup.ConfigurationDelegate;

import v.r.b.j;

public final class ContextDispatcherProvider implements u.a.a {
  public final u.a.a<Context> contextProvider;

  public final u.a.a<DispatcherProvider> dispatcherProvider;

  public ContextDispatcherProvider(u.a.a<Context> contextProvider,
      u.a.a<DispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public Object get() {
    // Both the context and the dispatcher are taken from their providers before either j.e call
    // runs. If a provider throws, no delegate is built.
    final Context context = contextProvider.get();
    final DispatcherProvider coroutineDispatcher = dispatcherProvider.get();
    j.e(context, "context");
    j.e(coroutineDispatcher, "coroutineDispatcherProvider");

    // Arguments are passed in the order context, then dispatcher, and each call builds a new
    // ConfigurationDelegate.
    return new ConfigurationDelegate(context, coroutineDispatcher);
  }
}
