/*
 * Signs OAuth requests made through HttpURLConnection with the signpost library, using its own
 * nonce source. Each nonce is made from fresh SecureRandom bytes written as hex into a builder
 * that the instance reuses. wrap adapts a connection so that the signing code can work on it, and
 * any other request type is refused.
 */
package app.api.request;

import java.net.HttpURLConnection;
import java.security.SecureRandom;

import oauth.signpost.AbstractOAuthConsumer;
import oauth.signpost.basic.HttpURLConnectionRequestAdapter;
import oauth.signpost.http.HttpRequest;

public class NonceSigningConsumer extends AbstractOAuthConsumer
{
   public final SecureRandom random;
   public final StringBuilder nonceBuilder;

   public NonceSigningConsumer(final String consumerKey, final String consumerSecret) {
      super(consumerKey, consumerSecret);
      this.random = new SecureRandom();
      this.nonceBuilder = new StringBuilder();
   }

   // Hex string built from 16 random bytes
   @Override
   public String generateNonce() {
      this.nonceBuilder.setLength(0);
      final byte[] array = new byte[16];
      this.random.nextBytes(array);
      for (int i = 0; i < array.length; ++i) {
         // Each byte is masked to 0..255 and written with no zero padding, so 0x0A gives "a" and
         // 0xFF gives "ff"; a nonce is therefore 16 to 32 characters long.
         this.nonceBuilder.append(Integer.toHexString(array[i] & 0xFF));
      }
      return this.nonceBuilder.toString();
   }

   @Override
   public HttpRequest wrap(final Object request) {
      if (!(request instanceof HttpURLConnection)) {
         throw new IllegalArgumentException("The default consumer expects requests of type java.net.HttpURLConnection");
      }
      return new HttpURLConnectionRequestAdapter((HttpURLConnection)request);
   }
}
