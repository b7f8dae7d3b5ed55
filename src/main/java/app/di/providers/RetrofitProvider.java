/*
 * Assembles a Retrofit instance from a host string, an OkHttpClient and two converter factories,
 * all drawn from upstream providers on each get. The host is given a trailing slash before use.
 * The two factories are registered in a fixed order that decides which one converts a given type.
 */
package app.di.providers;

import com.pelnono.network.retrofit.JsonStringConverterFactory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitProvider implements Provider {
   public final Provider<String> hostApiProvider;
   public final Provider<OkHttpClient> okHttpClientProvider;
   public final Provider<Converter.Factory> converterFactoryProvider;
   public final Provider<JsonStringConverterFactory> jsonConverterFactoryProvider;

   public RetrofitProvider(Provider<String> hostApiProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Converter.Factory> converterFactoryProvider, Provider<JsonStringConverterFactory> jsonConverterFactoryProvider) {
      this.hostApiProvider = hostApiProvider;
      this.okHttpClientProvider = okHttpClientProvider;
      this.converterFactoryProvider = converterFactoryProvider;
      this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
   }

   @Override
   public Object get() {
      String hostApi = this.hostApiProvider.get();
      OkHttpClient okHttpClient = this.okHttpClientProvider.get();
      Converter.Factory converterFactory = this.converterFactoryProvider.get();
      JsonStringConverterFactory jsonConverterFactory = this.jsonConverterFactoryProvider.get();
      Intrinsics.checkNotNullParameter(hostApi, "hostApi");
      Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
      Intrinsics.checkNotNullParameter(converterFactory, "converterFactory");
      Intrinsics.checkNotNullParameter(jsonConverterFactory, "jsonConverterFactory");
      Retrofit.Builder builder = new Retrofit.Builder();
      // The base URL has to end with a slash.
      Retrofit.Builder configuredBuilder = builder.baseUrl(hostApi.endsWith("/") ? hostApi : hostApi + '/');
      configuredBuilder.client(okHttpClient);
      // Retrofit asks factories in the order they were added. This one gets the first chance at
      // every type, and the JSON string factory only handles types it declines.
      configuredBuilder.addConverterFactory(converterFactory);
      configuredBuilder.addConverterFactory(jsonConverterFactory);
      // Builder methods return the same builder, so building from builder includes everything set
      // through configuredBuilder.
      Retrofit retrofit = builder.build();
      Intrinsics.checkNotNullExpressionValue(retrofit, "Retrofit.Builder()\n     …Factory)\n        .build()");
      return retrofit;
   }

}
