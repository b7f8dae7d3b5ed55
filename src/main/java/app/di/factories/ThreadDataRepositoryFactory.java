/*
 * Builds a ThreadRepositoryImpl from a remote and a local thread store and returns it typed as the
 * ThreadRepository interface, so callers never see the concrete class.
 */
package app.di.factories;

import app.check.source.ThreadLocalDataStore;
import app.check.source.ThreadRemoteDataStore;
import app.check.source.ThreadRepositoryImpl;
import app.thread.ThreadRepository;
import javax.inject.Provider;

public final class ThreadDataRepositoryFactory implements Provider<ThreadRepository> {
  public final Provider<ThreadRemoteDataStore> remoteDataStore;

  public final Provider<ThreadLocalDataStore> localDataStore;

  public ThreadDataRepositoryFactory(Provider<ThreadRemoteDataStore> remoteDataStore,
      Provider<ThreadLocalDataStore> localDataStore) {
    this.remoteDataStore = remoteDataStore;
    this.localDataStore = localDataStore;
  }

  @Override
  public ThreadRepository get() {
    // The remote store is resolved and passed first, the local store second.
    return new ThreadRepositoryImpl(remoteDataStore.get(), localDataStore.get());
  }
}
