package app.di.factories;

import app.data.bririnia.BririniaLocalDataStore;
import app.data.bririnia.BririniaRepositoryImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a new BririniaRepositoryImpl over the local data store on each get() call. Nothing here
 * caches it, so any sharing depends on the graph's scoping.
 */
public final class BririniaRepositoryFactory implements Provider {
    public final Provider<BririniaLocalDataStore> bririniaLocalDataStoreProvider;

    public BririniaRepositoryFactory(Provider<BririniaLocalDataStore> bririniaLocalDataStoreProvider) {
        this.bririniaLocalDataStoreProvider = bririniaLocalDataStoreProvider;
    }

    @Override
    public Object get() {
        BririniaLocalDataStore bririniaLocalDataStore = this.bririniaLocalDataStoreProvider.get();
        Intrinsics.checkParameterIsNotNull(bririniaLocalDataStore, "bririniaLocalDataStore");
        return new BririniaRepositoryImpl(bririniaLocalDataStore);
    }
}
