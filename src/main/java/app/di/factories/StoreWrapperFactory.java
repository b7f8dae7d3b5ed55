/*
 * Returns a new SessionStoreWrapper around the SessionStore resolved from its provider at each
 * get() call.
 */
package app.di.factories;

import app.session.store.SessionStore;
import app.session.store.SessionStoreWrapper;
import javax.inject.Provider;

public final class StoreWrapperFactory implements Provider<SessionStoreWrapper> {
  public final Provider<SessionStore> store;

  public StoreWrapperFactory(Provider<SessionStore> store) {
    this.store = store;
  }

  @Override
  public SessionStoreWrapper get() {
    // Every call yields a separate wrapper.
    return new SessionStoreWrapper(store.get());
  }
}
