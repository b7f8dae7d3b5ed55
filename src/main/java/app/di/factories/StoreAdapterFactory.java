/*
 * Wraps an OnboardingStore, resolved on each call, in a new StoreAdapter on each get().
 */
package app.di.factories;

import app.onboarding.OnboardingStore;
import app.data.onboarding.StoreAdapter;
import javax.inject.Provider;

public final class StoreAdapterFactory implements Provider<StoreAdapter> {
  public final Provider<OnboardingStore> store;

  public StoreAdapterFactory(Provider<OnboardingStore> store) {
    this.store = store;
  }

  @Override
  public StoreAdapter get() {
    // Each call returns a distinct adapter.
    return new StoreAdapter(store.get());
  }
}
