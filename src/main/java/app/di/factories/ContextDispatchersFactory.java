/*
 * Builds a new ApplicationUsageLocalStore from an Android Context and a DispatcherProvider on each
 * get(), after checking that both resolved values are non-null.
 */
package app.di.factories;

import android.content.Context;
import app.account.prefs.ApplicationUsageLocalStore;
import app.dispatch.DispatcherProvider;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ContextDispatchersFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;

    public ContextDispatchersFactory(Provider<Context> contextProvider, Provider<DispatcherProvider> coroutineDispatcherProvider) {
        this.contextProvider = contextProvider;
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    }

    @Override
    public Object get() {
        // Both providers are called before any null check, and the store is built only after both
        // checks pass, so a partial store is never returned.
        Context context = this.contextProvider.get();
        DispatcherProvider coroutineDispatcherProvider = this.coroutineDispatcherProvider.get();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(coroutineDispatcherProvider, "coroutineDispatcherProvider");
        return new ApplicationUsageLocalStore(context, coroutineDispatcherProvider);
    }
}
