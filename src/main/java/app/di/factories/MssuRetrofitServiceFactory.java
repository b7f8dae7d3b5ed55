package app.di.factories;

import app.data.remote.MssuService;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MssuRetrofitServiceFactory implements Provider<MssuService> {
  public final Provider<Retrofit> retrofit;

  public MssuRetrofitServiceFactory(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  /**
   * Runtime-checked cast to MssuService; a mismatched result throws ClassCastException
   * here.
   */
  @Override
  public MssuService get() {
    // Build-generated outline that creates the Retrofit service
    return retrofit.get().create(MssuService.class);
  }
}
