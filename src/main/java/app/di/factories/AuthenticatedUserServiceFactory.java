package app.di.factories;

import app.data.remote.AuthenticatedUserRemoteStoreImpl;
import app.network.AuthenticatedUserRetrofitService;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;

public final class AuthenticatedUserServiceFactory implements Provider<AuthenticatedUserRemoteStoreImpl> {
  public final Provider<AuthenticatedUserRetrofitService> authenticatedUserRetrofitService;

  public final Provider<Moshi> moshi;

  public AuthenticatedUserServiceFactory(
      Provider<AuthenticatedUserRetrofitService> authenticatedUserRetrofitService, Provider<Moshi> moshi) {
    this.authenticatedUserRetrofitService = authenticatedUserRetrofitService;
    this.moshi = moshi;
  }

  @Override
  public AuthenticatedUserRemoteStoreImpl get() {
    // The Retrofit service resolves before Moshi, and both go straight into a new
    // AuthenticatedUserRemoteStoreImpl per call.
    return new AuthenticatedUserRemoteStoreImpl(authenticatedUserRetrofitService.get(), moshi.get());
  }
}
