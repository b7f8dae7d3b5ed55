package app.di.factories;

import app.dispatch.DispatcherProvider;
import app.preferences.AuthenticatedUserPrefsStore;
import app.db.dao.AuthenticatedUserDao;
import javax.inject.Provider;

public final class AuthenticatedUserStoreFactory implements Provider<AuthenticatedUserPrefsStore> {
  public final Provider<DispatcherProvider> coroutineDispatcherProvider;

  public final Provider<AuthenticatedUserDao> authenticatedUserDao;

  public AuthenticatedUserStoreFactory(
      Provider<DispatcherProvider> coroutineDispatcherProvider,
      Provider<AuthenticatedUserDao> authenticatedUserDao) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.authenticatedUserDao = authenticatedUserDao;
  }

  @Override
  public AuthenticatedUserPrefsStore get() {
    // The dispatcher provider is resolved before the DAO, and the constructor expects them in that
    // order. Both are fetched again on every call.
    return new AuthenticatedUserPrefsStore(coroutineDispatcherProvider
       .get(), authenticatedUserDao.get());
  }
}
