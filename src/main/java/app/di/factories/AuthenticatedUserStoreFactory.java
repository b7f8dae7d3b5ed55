/*
 * Builds a new AuthenticatedUserLocalStore from the app.account.prefs package on each get(),
 * combining a DispatcherProvider with an AuthenticatedUserDao.
 */
package app.di.factories;

import app.dispatch.DispatcherProvider;
import app.account.prefs.AuthenticatedUserLocalStore;
import app.db.dao.AuthenticatedUserDao;
import javax.inject.Provider;

public final class AuthenticatedUserStoreFactory implements Provider<AuthenticatedUserLocalStore> {
  public final Provider<DispatcherProvider> coroutineDispatcherProvider;

  public final Provider<AuthenticatedUserDao> authenticatedUserDao;

  public AuthenticatedUserStoreFactory(
      Provider<DispatcherProvider> coroutineDispatcherProvider,
      Provider<AuthenticatedUserDao> authenticatedUserDao) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.authenticatedUserDao = authenticatedUserDao;
  }

  @Override
  public AuthenticatedUserLocalStore get() {
    // Both providers are resolved on each call, the dispatcher first, and passed in that same
    // order to the store's constructor.
    return new AuthenticatedUserLocalStore(coroutineDispatcherProvider
       .get(), authenticatedUserDao.get());
  }
}
