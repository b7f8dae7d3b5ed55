/*
 * Builds a new ApplicationUsageLocalStore from a Context and a DispatcherProvider on each get(),
 * taking the same inputs in the same order as ContextDispatchersFactory.
 */
package app.di.factories;

import android.content.Context;
import app.account.prefs.ApplicationUsageLocalStore;
import app.dispatch.DispatcherProvider;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ContextDispatchersProviderFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;

    public ContextDispatchersProviderFactory(Provider<Context> contextProvider, Provider<DispatcherProvider> coroutineDispatcherProvider) {
        this.contextProvider = contextProvider;
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        // The local shadows the field of the same name, so the null check and constructor below
        // receive the resolved DispatcherProvider rather than its provider.
        DispatcherProvider coroutineDispatcherProvider = this.coroutineDispatcherProvider.get();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(coroutineDispatcherProvider, "coroutineDispatcherProvider");
        return new ApplicationUsageLocalStore(context, coroutineDispatcherProvider);
    }
}
