/*
 * Assembles a new MssuRepositoryImpl on each get() from a local store, a remote store and an
 * output-to-screen mapper, each resolved from its provider at call time.
 */
package app.di.factories;

import app.teldelor.data.MssuLocalDataStore;
import app.teldelor.data.MssuRemoteDataStore;
import app.teldelor.data.MssuRepositoryImpl;
import app.teldelor.data.mapper.MssuOutputToScreenMapper;
import javax.inject.Provider;

public final class MssuDataStoreFactory implements Provider<MssuRepositoryImpl> {
  public final Provider<MssuLocalDataStore> mssuLocalDataStore;

  public final Provider<MssuRemoteDataStore> mssuRemoteDataStore;

  /**
   * Typed as the mapper interface, so any MssuOutputToScreenMapper implementation can be bound
   * here.
   */
  public final Provider<MssuOutputToScreenMapper> mssuDataOutputToScreenDataMapper;

  public MssuDataStoreFactory(Provider<MssuLocalDataStore> mssuLocalDataStore,
      Provider<MssuRemoteDataStore> mssuRemoteDataStore,
      Provider<MssuOutputToScreenMapper> mssuDataOutputToScreenDataMapper) {
    this.mssuLocalDataStore = mssuLocalDataStore;
    this.mssuRemoteDataStore = mssuRemoteDataStore;
    this.mssuDataOutputToScreenDataMapper = mssuDataOutputToScreenDataMapper;
  }

  @Override
  public MssuRepositoryImpl get() {
    // Resolved and passed in field order: local store, then remote store, then mapper.
    return new MssuRepositoryImpl(mssuLocalDataStore.get(), mssuRemoteDataStore.get(), mssuDataOutputToScreenDataMapper.get());
  }
}
