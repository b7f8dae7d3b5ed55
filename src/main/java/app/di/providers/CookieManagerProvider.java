/*
 * Builds a java.net CookieManager over the injected CookieStore, so the cookies it accepts are
 * kept in, and read from, that store.
 */
package app.di.providers;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CookieManagerProvider implements Provider {
   public final Provider<CookieStore> cookieStoreProvider;

   public CookieManagerProvider(Provider<CookieStore> cookieStoreProvider) {
      this.cookieStoreProvider = cookieStoreProvider;
   }

   @Override
   public Object get() {
      CookieStore cookieStore = this.cookieStoreProvider.get();
      Intrinsics.checkNotNullParameter(cookieStore, "cookieStore");
      // ACCEPT_ORIGINAL_SERVER only accepts cookies whose domain matches the host that sent them;
      // cookies set for another domain are dropped.
      return new CookieManager(cookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
   }

}
