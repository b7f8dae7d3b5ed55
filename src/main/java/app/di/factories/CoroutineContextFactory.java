/*
 * Each get() builds a value through CommonHelpers.createDataHolder from the current Context and
 * DispatcherProvider; the Provider<Object> type means users see only Object and must cast.
 */
package app.di.factories;

import android.content.Context;
import app.dispatch.DispatcherProvider;
import app.helpers.CommonHelpers;
import javax.inject.Provider;

public final class CoroutineContextFactory implements Provider<Object> {
  public final Provider<Context> contextProvider;

  public final Provider<DispatcherProvider> coroutineDispatcherProvider;

  public CoroutineContextFactory(Provider<Context> contextProvider,
      Provider<DispatcherProvider> coroutineDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    // Each provider is read once into a local; the helper then gets every value twice, once after
    // its matching label and once in the trailing pair.
    DispatcherProvider dispatcherProvider = coroutineDispatcherProvider.get();
    // Build-generated outline shared by the context-based factories
    return CommonHelpers.createDataHolder(context, "context", dispatcherProvider, "coroutineDispatcherProvider", context, dispatcherProvider);
  }
}
