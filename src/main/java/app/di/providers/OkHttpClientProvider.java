/*
 * Builds an OkHttpClient whose only added interceptor is the injected UserAgentInterceptor.
 */
package app.di.providers;

import app.network.interceptor.UserAgentInterceptor;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Provider {
   public final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

   public OkHttpClientProvider(Provider<UserAgentInterceptor> userAgentInterceptorProvider) {
      this.userAgentInterceptorProvider = userAgentInterceptorProvider;
   }

   @Override
   public Object get() {
      UserAgentInterceptor userAgentInterceptor = this.userAgentInterceptorProvider.get();
      Intrinsics.checkNotNullParameter(userAgentInterceptor, "userAgentHeaderInterceptor");
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      // Registered as an application interceptor, so it runs once per call rather than once per
      // network attempt, redirect or retry.
      builder.addInterceptor(userAgentInterceptor);
      // Each get uses a new builder, so it creates a separate client with its own connection pool
      // and dispatcher.
      return new OkHttpClient(builder);
   }

}
