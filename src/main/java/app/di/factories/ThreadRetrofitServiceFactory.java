package app.di.factories;

import app.network.ThreadRetrofitService;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ThreadRetrofitServiceFactory implements Provider<ThreadRetrofitService> {
  public final Provider<Retrofit> retrofit;

  public ThreadRetrofitServiceFactory(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  /**
   * The cast is checked only at runtime, so a mismatched result fails here with
   * ClassCastException. retrofit.get() is called on every get().
   */
  @Override
  public ThreadRetrofitService get() {
    // Build-generated outline that creates the Retrofit service
    return (ThreadRetrofitService) f.c.a.a.a.i(retrofit.get(), "retrofit", ThreadRetrofitService.class,
        "retrofit.create(ThreadRetrofitService::class.java)");
  }
}
