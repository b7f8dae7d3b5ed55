/*
 * Builds an AuthenticatedUserViewModel from a dispatcher provider and an authenticated-user use
 * case. Each get() call pulls both from the injected providers.
 */
package app.di.providers;

import app.dispatch.DispatcherProvider;
import app.domain.user.AuthenticatedUserUseCase;
import app.user.AuthenticatedUserViewModel;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AuthenticatedUseCaseFactory implements Provider {
  private final Provider<DispatcherProvider> coroutineDispatcherProvider;

  private final Provider<AuthenticatedUserUseCase> getAuthenticatedUser;

  public AuthenticatedUseCaseFactory(
      Provider<DispatcherProvider> coroutineDispatcherProvider,
      Provider<AuthenticatedUserUseCase> getAuthenticatedUser) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.getAuthenticatedUser = getAuthenticatedUser;
  }

  @Override
  public Object get() {
    // Both dependencies are fetched before either is checked, so a provider that fails stops
    // construction before any null check runs.
    DispatcherProvider coroutineDispatcherProvider = this.coroutineDispatcherProvider.get();
    AuthenticatedUserUseCase getAuthenticatedUser = this.getAuthenticatedUser.get();
    // Throws an exception naming the parameter when a provider yields null, so the view model is
    // never built with a missing dependency.
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    Intrinsics.checkNotNullParameter(getAuthenticatedUser, "getAuthenticatedUser");
    return new AuthenticatedUserViewModel(coroutineDispatcherProvider, getAuthenticatedUser);
  }
}
