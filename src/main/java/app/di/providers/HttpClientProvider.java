/*
 * Assembles a new OkHttpClient on each get() from a CookieManager and seven interceptors, all
 * pulled from injected providers. The cookie manager becomes the client's cookie jar. The
 * interceptors are attached as application interceptors in a fixed order, and that order decides
 * how each request is transformed before it is sent. All upstream values are resolved and
 * null-checked before the builder runs, so a missing dependency fails before any client exists.
 */
package app.di.providers;

import app.network.interceptor.ConfigurationChangeInterceptor;
import app.network.interceptor.HardwareIdInterceptor;
import app.network.interceptor.BririniaHeaderInterceptor;
import app.network.interceptor.SigningInterceptor;
import app.network.interceptor.UnreadNotificationInterceptor;
import app.network.interceptor.UserAgentInterceptor;
import java.net.CookieManager;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientProvider implements Provider {

  public HttpClientProvider(
      Provider<CookieManager> cookieManagerProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<SigningInterceptor> signingInterceptorProvider,
      Provider<BririniaHeaderInterceptor> bririniaInterceptorProvider,
      Provider<HardwareIdInterceptor> hardwareIdInterceptorProvider,
      Provider<ConfigurationChangeInterceptor> configurationInterceptorProvider,
      Provider<UnreadNotificationInterceptor> unreadInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.cookieManagerProvider = cookieManagerProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.signingInterceptorProvider = signingInterceptorProvider;
    this.bririniaInterceptorProvider = bririniaInterceptorProvider;
    this.hardwareIdInterceptorProvider = hardwareIdInterceptorProvider;
    this.configurationInterceptorProvider = configurationInterceptorProvider;
    this.unreadInterceptorProvider = unreadInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public Object get() {
    // Every provider is asked before any check, so all eight dependencies are created even if an
    // early one is null.
    CookieManager cookieManager = cookieManagerProvider.get();
    UserAgentInterceptor userAgentHeaderInterceptor = userAgentInterceptorProvider.get();
    SigningInterceptor signingInterceptor = signingInterceptorProvider.get();
    BririniaHeaderInterceptor bririniaHeaderInterceptor = bririniaInterceptorProvider.get();
    HardwareIdInterceptor hardwareIdHeaderInterceptor = hardwareIdInterceptorProvider.get();
    ConfigurationChangeInterceptor configurationChangeInterceptor = configurationInterceptorProvider.get();
    UnreadNotificationInterceptor unreadNotificationInterceptor = unreadInterceptorProvider.get();
    HttpLoggingInterceptor httpLoggingInterceptor = loggingInterceptorProvider.get();
    Intrinsics.checkNotNullParameter(cookieManager, "cookieManager");
    Intrinsics.checkNotNullParameter(userAgentHeaderInterceptor, "userAgentHeaderInterceptor");
    Intrinsics.checkNotNullParameter(signingInterceptor, "acmeSigningInterceptor");
    Intrinsics.checkNotNullParameter(bririniaHeaderInterceptor, "bririniaHeaderInterceptor");
    Intrinsics.checkNotNullParameter(hardwareIdHeaderInterceptor, "hardwareIdHeaderInterceptor");
    Intrinsics.checkNotNullParameter(configurationChangeInterceptor, "configurationChangeInterceptor");
    Intrinsics.checkNotNullParameter(unreadNotificationInterceptor, "unreadNotificationInterceptor");
    Intrinsics.checkNotNullParameter(httpLoggingInterceptor, "httpLoggingInterceptor");
    // OkHttp runs application interceptors in the order added on the way out and in reverse on the
    // way back: user agent, signing, the Bririnia header, hardware id, configuration change,
    // unread notification, then logging. Logging, being last, sees the request after every earlier
    // interceptor has run and sees the response first. Anything a later interceptor changes on the
    // request is not yet present when the signing interceptor runs, so reordering changes what
    // signing sees. JavaNetCookieJar adapts the java.net CookieManager, so cookies are stored in
    // and read from that manager.
    OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(new JavaNetCookieJar(cookieManager)).addInterceptor(userAgentHeaderInterceptor).addInterceptor(signingInterceptor).addInterceptor(bririniaHeaderInterceptor).addInterceptor(hardwareIdHeaderInterceptor).addInterceptor(configurationChangeInterceptor).addInterceptor(unreadNotificationInterceptor).addInterceptor(httpLoggingInterceptor).build();
    return okHttpClient;
  }

  /**
   * Source of the CookieManager; whatever instance it returns backs the client's cookie jar, so
   * sharing it shares cookies across clients built here.
   */
  public final Provider<CookieManager> cookieManagerProvider;

  public final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  public final Provider<SigningInterceptor> signingInterceptorProvider;

  public final Provider<BririniaHeaderInterceptor> bririniaInterceptorProvider;

  public final Provider<HardwareIdInterceptor> hardwareIdInterceptorProvider;

  public final Provider<ConfigurationChangeInterceptor> configurationInterceptorProvider;

  public final Provider<UnreadNotificationInterceptor> unreadInterceptorProvider;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
}
