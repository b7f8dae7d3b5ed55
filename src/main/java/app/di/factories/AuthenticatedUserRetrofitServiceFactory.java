/*
 * Supplies the UserRetrofitService by handing the injected Retrofit instance to
 * CommonHelpers.getServiceOrThrow on each get().
 */
package app.di.factories;

import app.data.remote.UserRetrofitService;
import app.helpers.CommonHelpers;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AuthenticatedUserRetrofitServiceFactory implements Provider<UserRetrofitService> {
  public final Provider<Retrofit> retrofit;

  public AuthenticatedUserRetrofitServiceFactory(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  /**
   * The helper's result is cast here, so a value of any other type throws ClassCastException from
   * get().
   */
  @Override
  public UserRetrofitService get() {
    // Build-generated outline that creates the Retrofit service
    return (UserRetrofitService) CommonHelpers.getServiceOrThrow(retrofit.get(), "retrofit", UserRetrofitService.class,
        "retrofit.create(Authenti\u2026rofitService::class.java)");
  }
}
