/*
 * Builds a new AuthenticatedUserRemoteStoreImpl on each get() from a UserRetrofitService and a
 * Moshi instance, each taken from its provider at call time.
 */
package app.di.factories;

import app.data.remote.AuthenticatedUserRemoteStoreImpl;
import app.data.remote.UserRetrofitService;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;

public final class AuthenticatedUserServiceFactory implements Provider<AuthenticatedUserRemoteStoreImpl> {
  public final Provider<UserRetrofitService> authenticatedUserRetrofitService;

  public final Provider<Moshi> moshi;

  public AuthenticatedUserServiceFactory(
      Provider<UserRetrofitService> authenticatedUserRetrofitService, Provider<Moshi> moshi) {
    this.authenticatedUserRetrofitService = authenticatedUserRetrofitService;
    this.moshi = moshi;
  }

  @Override
  public AuthenticatedUserRemoteStoreImpl get() {
    // Arguments are resolved left to right, the service first and then Moshi, so a failure in the
    // first provider means the second is never asked.
    return new AuthenticatedUserRemoteStoreImpl(authenticatedUserRetrofitService.get(), moshi.get());
  }
}
