/*
 * Supplies the ThreadService by handing the injected Retrofit to CommonHelpers.getServiceOrThrow
 * on each get().
 */
package app.di.factories;

import app.data.remote.ThreadService;
import app.helpers.CommonHelpers;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ThreadRetrofitServiceFactory implements Provider<ThreadService> {
  public final Provider<Retrofit> retrofit;

  public ThreadRetrofitServiceFactory(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  /**
   * The cast makes any wrongly typed helper result fail with ClassCastException at this call.
   */
  @Override
  public ThreadService get() {
    // Build-generated outline that creates the Retrofit service
    return (ThreadService) CommonHelpers.getServiceOrThrow(retrofit.get(), "retrofit", ThreadService.class,
        "retrofit.create(ThreadRetrofitService::class.java)");
  }
}
