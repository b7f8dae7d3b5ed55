/*
 * Combines an OAuth consumer and the authenticated-user preferences store into a
 * PepperSigningInterceptor. Each get() resolves the consumer first, then the store, checks both,
 * and constructs a new interceptor.
 */
package app.di.providers;

import app.network.interceptor.PepperSigningInterceptor;
import app.user.data.AuthenticatedUserPreferencesStore;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

public final class OAuthSessionFactory implements Provider {
  /**
   * Supplies the OkHttpOAuthConsumer, which holds the consumer key and secret; it is passed first
   * to the interceptor.
   */
  private final Provider<OkHttpOAuthConsumer> okHttpOAuthConsumer;

  private final Provider<AuthenticatedUserPreferencesStore> authenticatedUserPreferencesLocalDataStore;

  public OAuthSessionFactory(
      Provider<OkHttpOAuthConsumer> okHttpOAuthConsumer,
      Provider<AuthenticatedUserPreferencesStore> authenticatedUserPreferencesLocalDataStore) {
    this.okHttpOAuthConsumer = okHttpOAuthConsumer;
    this.authenticatedUserPreferencesLocalDataStore = authenticatedUserPreferencesLocalDataStore;
  }

  @Override
  public Object get() {
    OkHttpOAuthConsumer okHttpOAuthConsumer = this.okHttpOAuthConsumer.get();
    AuthenticatedUserPreferencesStore authenticatedUserPreferencesLocalDataStore = this.authenticatedUserPreferencesLocalDataStore.get();
    // A null from either provider throws naming that parameter, so the interceptor never gets a
    // missing consumer or store.
    Intrinsics.checkNotNullParameter(okHttpOAuthConsumer, "okHttpOAuthConsumer");
    Intrinsics.checkNotNullParameter(authenticatedUserPreferencesLocalDataStore, "authenticatedUserPreferencesLocalDataStore");
    return new PepperSigningInterceptor(okHttpOAuthConsumer, authenticatedUserPreferencesLocalDataStore);
  }
}
