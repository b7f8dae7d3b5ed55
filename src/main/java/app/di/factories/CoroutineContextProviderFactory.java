/*
 * Produces, on each get(), the object that CommonHelpers.createDataHolder makes from a freshly
 * resolved Context and DispatcherProvider, exposed only as Object.
 */
package app.di.factories;

import android.content.Context;
import app.dispatch.DispatcherProvider;
import app.helpers.CommonHelpers;
import javax.inject.Provider;

public final class CoroutineContextProviderFactory implements Provider<Object> {
  public final Provider<Context> contextProvider;

  public final Provider<DispatcherProvider> coroutineDispatcherProvider;

  public CoroutineContextProviderFactory(Provider<Context> contextProvider,
      Provider<DispatcherProvider> coroutineDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    // Storing both values in locals keeps each provider to a single call, even though the helper
    // takes each value twice, first labelled and then unlabelled.
    DispatcherProvider dispatcherProvider = coroutineDispatcherProvider.get();
    // Build-generated outline shared by the context-based factories
    return CommonHelpers.createDataHolder(context, "context", dispatcherProvider, "coroutineDispatcherProvider", context, dispatcherProvider);
  }
}
