package app.di.factories;

import app.teldelor.data.PreferencesLocalStore;
import app.teldelor.data.PreferencesRepository;

/**
 * Wraps the resolved PreferencesLocalStore in a new PreferencesRepository on every call. The
 * repository takes no other input.
 */
public final class PreferencesStoreFactory implements u.a.a {
    public final u.a.a<PreferencesLocalStore> preferencesLocalStoreProvider;

    public PreferencesStoreFactory(u.a.a<PreferencesLocalStore> preferencesLocalStoreProvider) {
        this.preferencesLocalStoreProvider = preferencesLocalStoreProvider;
    }

    @Override
    public Object get() {
        PreferencesLocalStore preferencesLocalStore = this.preferencesLocalStoreProvider.get();
        v.r.b.j.e(preferencesLocalStore, "appPreferencesLocalStore");
        return new PreferencesRepository(preferencesLocalStore);
    }
}
