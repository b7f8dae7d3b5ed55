/*
 * Wires two stores into a BririniaHeaderInterceptor. The factory holds only their providers, so
 * nothing is resolved until get() runs.
 */
package app.di.providers;

import app.network.interceptor.BririniaHeaderInterceptor;
import app.data.bririnia.BririniaLocalDataStore;
import app.lorlaza.remote.LorlazaStore;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a BririniaHeaderInterceptor from the local Bririnia store and the LorlazaStore. A new
 * interceptor is made per get().
 */
public final class BririniaRepositoryFactory implements Provider {
  private final Provider<BririniaLocalDataStore> bririniaLocalDataStore;

  /**
   * Supplies the LorlazaStore that is passed as the interceptor's second argument.
   */
  private final Provider<LorlazaStore> pepperSharedPreferencesWrapperBridge;

  public BririniaRepositoryFactory(
      Provider<BririniaLocalDataStore> bririniaLocalDataStore,
      Provider<LorlazaStore> pepperSharedPreferencesWrapperBridge) {
    this.bririniaLocalDataStore = bririniaLocalDataStore;
    this.pepperSharedPreferencesWrapperBridge = pepperSharedPreferencesWrapperBridge;
  }

  @Override
  public Object get() {
    // The local store is resolved first, then the LorlazaStore; the null checks run only after
    // both calls return.
    BririniaLocalDataStore bririniaLocalDataStore = this.bririniaLocalDataStore.get();
    LorlazaStore pepperSharedPreferencesWrapperBridge = this.pepperSharedPreferencesWrapperBridge.get();
    Intrinsics.checkNotNullParameter(bririniaLocalDataStore, "bririniaLocalDataStore");
    Intrinsics.checkNotNullParameter(pepperSharedPreferencesWrapperBridge, "pepperSharedPreferencesWrapperBridge");
    // Argument order must match the interceptor's constructor: the local store first, the
    // LorlazaStore second.
    return new BririniaHeaderInterceptor(bririniaLocalDataStore, pepperSharedPreferencesWrapperBridge);
  }
}
