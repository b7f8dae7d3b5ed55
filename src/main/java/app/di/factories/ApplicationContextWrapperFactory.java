package app.di.factories;

import android.content.Context;

import app.account.prefs.LorlazaSubscriptionPreferencesStore;

/**
 * Builds a LorlazaSubscriptionPreferencesStore from whatever Context the provider yields, with a
 * new store on each get().
 */
public final class ApplicationContextWrapperFactory implements u.a.a {
    public final u.a.a<Context> contextProvider;

    public ApplicationContextWrapperFactory(u.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        v.r.b.j.e(context, "context");
        return new LorlazaSubscriptionPreferencesStore(context);
    }
}
