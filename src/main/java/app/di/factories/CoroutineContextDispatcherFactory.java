/*
 * Resolves an Android Context and a DispatcherProvider on each get(), hands both to
 * CommonHelpers.createDataHolder and returns its result typed only as Object, so callers must cast
 * it.
 */
package app.di.factories;

import android.content.Context;
import app.dispatch.DispatcherProvider;
import app.helpers.CommonHelpers;
import javax.inject.Provider;

public final class CoroutineContextDispatcherFactory implements Provider<Object> {
  public final Provider<Context> contextProvider;

  public final Provider<DispatcherProvider> coroutineDispatcherProvider;

  public CoroutineContextDispatcherFactory(Provider<Context> contextProvider,
      Provider<DispatcherProvider> coroutineDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    // The locals let each provider be asked only once, although the helper receives each value
    // twice: first beside its label, then again at the end.
    DispatcherProvider dispatcherProvider = coroutineDispatcherProvider.get();
    // Build-generated outline shared by the context-based factories
    return CommonHelpers.createDataHolder(context, "context", dispatcherProvider, "coroutineDispatcherProvider", context, dispatcherProvider);
  }
}
