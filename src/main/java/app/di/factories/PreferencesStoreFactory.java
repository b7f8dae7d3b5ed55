/*
 * Wraps the PreferencesLocalStore from its provider in a new PreferencesRepository on each get(),
 * after rejecting a null store.
 */
package app.di.factories;

import javax.inject.Provider;

import app.teldelor.data.PreferencesLocalStore;
import app.teldelor.data.PreferencesRepository;

public final class PreferencesStoreFactory implements Provider {
    public final Provider<PreferencesLocalStore> preferencesLocalStoreProvider;

    public PreferencesStoreFactory(Provider<PreferencesLocalStore> preferencesLocalStoreProvider) {
        this.preferencesLocalStoreProvider = preferencesLocalStoreProvider;
    }

    @Override
    public Object get() {
        PreferencesLocalStore preferencesLocalStore = this.preferencesLocalStoreProvider.get();
        // For a null store, the exception names appPreferencesLocalStore rather than the field
        // name.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferencesLocalStore, "appPreferencesLocalStore");
        return new PreferencesRepository(preferencesLocalStore);
    }
}
