package app.di.factories;

import javax.inject.Provider;

import android.content.Context;

import app.account.prefs.LorlazaSubscriptionPreferencesStore;

/**
 * Builds a LorlazaSubscriptionPreferencesStore from whatever Context the provider yields, with a
 * new store on each get().
 */
public final class ApplicationContextWrapperFactory implements Provider {
    public final Provider<Context> contextProvider;

    public ApplicationContextWrapperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return new LorlazaSubscriptionPreferencesStore(context);
    }
}
