/*
 * Turns the authenticated-user preferences store into an IncludeCountersHeaderBuilder. Each get()
 * asks the store provider once and builds a new builder around it.
 */
package app.di.providers;

import app.network.header.IncludeCountersHeaderBuilder;
import app.user.data.AuthenticatedUserPreferencesStore;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AuthenticatedUserPreferencesFactory implements Provider {
  /**
   * Source of the store, asked once per get() and never at construction.
   */
  private final Provider<AuthenticatedUserPreferencesStore> authenticatedUserPreferencesLocalDataStore;

  public AuthenticatedUserPreferencesFactory(
      Provider<AuthenticatedUserPreferencesStore> authenticatedUserPreferencesLocalDataStore) {
    this.authenticatedUserPreferencesLocalDataStore = authenticatedUserPreferencesLocalDataStore;
  }

  @Override
  public Object get() {
    AuthenticatedUserPreferencesStore authenticatedUserPreferencesLocalDataStore = this.authenticatedUserPreferencesLocalDataStore.get();
    // A null store fails here with its parameter name, before it can reach the builder.
    Intrinsics.checkNotNullParameter(authenticatedUserPreferencesLocalDataStore, "authenticatedUserPreferencesLocalDataStore");
    return new IncludeCountersHeaderBuilder(authenticatedUserPreferencesLocalDataStore);
  }
}
