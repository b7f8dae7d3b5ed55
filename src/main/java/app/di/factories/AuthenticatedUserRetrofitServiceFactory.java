package app.di.factories;

import app.network.AuthenticatedUserRetrofitService;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AuthenticatedUserRetrofitServiceFactory implements Provider<AuthenticatedUserRetrofitService> {
  public final Provider<Retrofit> retrofit;

  public AuthenticatedUserRetrofitServiceFactory(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  /**
   * Runtime-checked cast to AuthenticatedUserRetrofitService; a wrong type throws
   * ClassCastException here. The Retrofit provider is consulted on each call.
   */
  @Override
  public AuthenticatedUserRetrofitService get() {
    // Build-generated outline that creates the Retrofit service
    return (AuthenticatedUserRetrofitService) f.c.a.a.a.i(retrofit.get(), "retrofit", AuthenticatedUserRetrofitService.class,
        "retrofit.create(Authenti\u2026rofitService::class.java)");
  }
}
