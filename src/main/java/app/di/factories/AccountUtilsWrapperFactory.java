/*
 * Supplies a new AuthenticatedUserLocalStoreImpl on every get(), built from a LorlazaApi taken
 * from the injected provider at that moment.
 */
package app.di.factories;

import app.data.identification.AuthenticatedUserLocalStoreImpl;
import app.lorlaza.remote.LorlazaApi;
import javax.inject.Provider;

public final class AccountUtilsWrapperFactory implements Provider<AuthenticatedUserLocalStoreImpl> {
  public final Provider<LorlazaApi> accountUtilsBridge;

  public AccountUtilsWrapperFactory(Provider<LorlazaApi> accountUtilsBridge) {
    this.accountUtilsBridge = accountUtilsBridge;
  }

  @Override
  public AuthenticatedUserLocalStoreImpl get() {
    // The LorlazaApi is resolved on each call, not once in the constructor.
    return new AuthenticatedUserLocalStoreImpl(accountUtilsBridge.get());
  }
}
