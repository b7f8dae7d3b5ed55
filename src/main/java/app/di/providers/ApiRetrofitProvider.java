package app.di.providers;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ApiRetrofitProvider implements Provider {
   public final Provider<OkHttpClient> okHttpClientProvider;

   public ApiRetrofitProvider(Provider<OkHttpClient> okHttpClientProvider) {
      this.okHttpClientProvider = okHttpClientProvider;
   }

   @Override
   public Object get() {
      OkHttpClient okHttpClient = this.okHttpClientProvider.get();
      Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
      Retrofit.Builder builder = new Retrofit.Builder();
      // Retrofit requires a base URL ending in '/'; relative endpoint paths resolve against the
      // app's server (ApiHost), full URLs (@Url) go where they name.
      builder.baseUrl(app.network.ApiHost.url + "rest_api/v2/");
      builder.client(okHttpClient);
      // No converter factory is added, so only Retrofit's built-in converters, such as
      // ResponseBody, apply.
      Retrofit retrofit = builder.build();
      Intrinsics.checkNotNullExpressionValue(retrofit, "Retrofit.Builder()\n     …pClient)\n        .build()");
      return retrofit;
   }

}
