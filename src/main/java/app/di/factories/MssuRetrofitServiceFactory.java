package app.di.factories;

import app.network.MssuRetrofitService;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MssuRetrofitServiceFactory implements Provider<MssuRetrofitService> {
  public final Provider<Retrofit> retrofit;

  public MssuRetrofitServiceFactory(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  /**
   * Runtime-checked cast to MssuRetrofitService; a mismatched result throws ClassCastException
   * here.
   */
  @Override
  public MssuRetrofitService get() {
    // Build-generated outline that creates the Retrofit service
    return (MssuRetrofitService) f.c.a.a.a.i(retrofit.get(), "retrofit", MssuRetrofitService.class,
        "retrofit.create(MssuRetrofitService::class.java)");
  }
}
