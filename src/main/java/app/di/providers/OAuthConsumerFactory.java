/*
 * Builds a signpost OkHttpOAuthConsumer from an injected consumer key and secret each time get()
 * is called.
 */
package app.di.providers;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

public final class OAuthConsumerFactory implements Provider {
  private final Provider<String> consumerKey;

  private final Provider<String> consumerSecret;

  public OAuthConsumerFactory(Provider<String> consumerKey,
      Provider<String> consumerSecret) {
    this.consumerKey = consumerKey;
    this.consumerSecret = consumerSecret;
  }

  @Override
  public Object get() {
    // Both strings are resolved before the checks, and the key is checked first, so a null key is
    // reported even if the secret is also null.
    String consumerKey = this.consumerKey.get();
    String consumerSecret = this.consumerSecret.get();
    Intrinsics.checkNotNullParameter(consumerKey, "consumerKey");
    Intrinsics.checkNotNullParameter(consumerSecret, "consumerSecret");
    return new OkHttpOAuthConsumer(consumerKey, consumerSecret);
  }
}
