/*
 * Gathers the application id, version name, version code, device model and screen density from
 * five upstream providers. It passes them, in that order, to a new UserAgentInterceptor on each
 * get.
 */
package app.di.providers;

import app.network.interceptor.UserAgentInterceptor;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AppInfoProvider implements Provider {
   public final Provider<String> applicationIdProvider;
   public final Provider<String> versionNameProvider;
   public final Provider<Integer> versionCodeProvider;
   public final Provider<String> modelProvider;
   public final Provider<Float> densityProvider;

   public AppInfoProvider(Provider<String> applicationIdProvider, Provider<String> versionNameProvider, Provider<Integer> versionCodeProvider, Provider<String> modelProvider, Provider<Float> densityProvider) {
      this.applicationIdProvider = applicationIdProvider;
      this.versionNameProvider = versionNameProvider;
      this.versionCodeProvider = versionCodeProvider;
      this.modelProvider = modelProvider;
      this.densityProvider = densityProvider;
   }

   @Override
   public Object get() {
      String applicationId = this.applicationIdProvider.get();
      String versionName = this.versionNameProvider.get();
      // Unboxing here throws NullPointerException at once if the version code provider yields
      // null, before any of the string checks below run; the density unboxing on the next line
      // behaves the same way.
      int versionCode = this.versionCodeProvider.get().intValue();
      String model = this.modelProvider.get();
      float density = this.densityProvider.get().floatValue();
      // All five providers are queried before these checks run, so a null string is only reported
      // after every upstream get has already happened.
      Intrinsics.checkNotNullParameter(applicationId, "applicationId");
      Intrinsics.checkNotNullParameter(versionName, "versionName");
      Intrinsics.checkNotNullParameter(model, "model");
      return new UserAgentInterceptor(applicationId, versionName, versionCode, model, density);
   }

}
