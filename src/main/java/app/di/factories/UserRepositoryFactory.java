/*
 * Builds the user repository from five stores and a DispatcherProvider. get() resolves all six
 * providers on every call and delegates to createUserRepository, which constructs
 * UserRepositoryImpl and returns it as the UserRepository interface.
 */
package app.di.factories;

import app.dispatch.DispatcherProvider;
import app.data.identification.AuthenticatedUserLocalStore;
import app.data.identification.UserInfoLocalStore;
import app.analytics.report.AnalyticsReportStore;
import app.user.data.AuthenticatedUserPreferencesStore;
import app.user.data.UserLocalDataStore;
import app.user.data.UserRepositoryImpl;
import app.domain.user.UserRepository;
import javax.inject.Provider;

public final class UserRepositoryFactory implements Provider<UserRepository> {
  /**
   * Supplies a UserInfoLocalStore, the first repository argument; go by this type rather than by
   * the field name.
   */
  public final Provider<UserInfoLocalStore> authenticatedUserRemoteStore;

  public final Provider<UserLocalDataStore> userLocalDataStore;

  /**
   * This AuthenticatedUserLocalStore comes from app.data.identification and is a different type
   * from the app.account.prefs class of the same name that AuthenticatedUserStoreFactory builds.
   */
  public final Provider<AuthenticatedUserLocalStore> authenticatedUserLocalStore;

  /**
   * Supplies an AnalyticsReportStore, passed fourth.
   */
  public final Provider<AnalyticsReportStore> userActivityCountersLocalDataStore;

  public final Provider<AuthenticatedUserPreferencesStore> authenticatedUserPreferencesLocalDataStore;

  public final Provider<DispatcherProvider> coroutineDispatcherProvider;

  /**
   * Stores the six providers only; none is called until get().
   */
  public UserRepositoryFactory(
      Provider<UserInfoLocalStore> authenticatedUserRemoteStore,
      Provider<UserLocalDataStore> userLocalDataStore,
      Provider<AuthenticatedUserLocalStore> authenticatedUserLocalStore,
      Provider<AnalyticsReportStore> userActivityCountersLocalDataStore,
      Provider<AuthenticatedUserPreferencesStore> authenticatedUserPreferencesLocalDataStore,
      Provider<DispatcherProvider> coroutineDispatcherProvider) {
    this.authenticatedUserRemoteStore = authenticatedUserRemoteStore;
    this.userLocalDataStore = userLocalDataStore;
    this.authenticatedUserLocalStore = authenticatedUserLocalStore;
    this.userActivityCountersLocalDataStore = userActivityCountersLocalDataStore;
    this.authenticatedUserPreferencesLocalDataStore = authenticatedUserPreferencesLocalDataStore;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UserRepository get() {
    // Providers are called left to right in field order, with the dispatcher last. If any throws,
    // the later ones are skipped and no repository is built. Each call yields a new repository.
    return createUserRepository(authenticatedUserRemoteStore.get(), userLocalDataStore.get(), authenticatedUserLocalStore.get(), userActivityCountersLocalDataStore.get(), authenticatedUserPreferencesLocalDataStore.get(), coroutineDispatcherProvider.get());
  }

  /**
   * Static, so dependencies that are already resolved can be turned into a repository without
   * providers; the argument order matches get() and the UserRepositoryImpl call below.
   */
  public static UserRepository createUserRepository(UserInfoLocalStore authenticatedUserRemoteStore,
      UserLocalDataStore userLocalDataStore,
      AuthenticatedUserLocalStore authenticatedUserLocalStore,
      AnalyticsReportStore userActivityCountersLocalDataStore,
      AuthenticatedUserPreferencesStore authenticatedUserPreferencesLocalDataStore,
      DispatcherProvider coroutineDispatcherProvider) {
    return new UserRepositoryImpl(authenticatedUserRemoteStore, userLocalDataStore, authenticatedUserLocalStore, userActivityCountersLocalDataStore, authenticatedUserPreferencesLocalDataStore, coroutineDispatcherProvider);
  }
}
