package app.api.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.tippingcanoe.mydealz.R;

import app.api.parser.SkipParser;
import app.api.parser.base.JsonParser;
import app.network.headers.base.HeaderHandler;
import oauth.signpost.exception.OAuthException;
import oauth.signpost.http.HttpParameters;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Sends the REST calls of the API service over HttpURLConnection, signed with OAuth 1.0a. The app's
 * consumer key signs every call; the user's token and secret (clientKey, clientSecret) sign it too
 * when the service was built for a signed-in user. A successful answer goes to the parser and to
 * the header handlers; an HTTP error status becomes an HttpStatusCodeSyncableException filled from
 * the error body, and a failed connection an ErrorSyncableException.
 */
public class PepperRequest {
   public static final int TIMEOUT_MILLIS = 30000;

   /**
    * A request body other than form fields, written as is.
    */
   public interface RequestBody {
      String contentType();

      void writeTo(OutputStream out) throws IOException;
   }

   /**
    * A file sent as one part of a multipart request.
    */
   public static class FilePart {
      public final String name;
      public final File   file;

      public FilePart(final String name, final File file) {
         this.name = name;
         this.file = file;
      }
   }

   public final Context       context;
   /** Shared by the URL and header builders of each call; see PepperApiService. */
   public final StringBuilder buffer = new StringBuilder(256);
   /** The signed-in user's OAuth token and secret, or null. */
   public       String        clientKey;
   public       String        clientSecret;

   private final String consumerKey;
   private final String consumerSecret;

   public PepperRequest(final Context context) {
      this(context, null, null);
   }

   public PepperRequest(final Context context, final String accessToken, final String accessTokenSecret) {
      this.context = context;
      this.clientKey = accessToken;
      this.clientSecret = accessTokenSecret;
      this.consumerKey = context.getString(R.string.api_oauth_consumer_key);
      this.consumerSecret = context.getString(R.string.api_oauth_consumer_secret);
   }

   /**
    * Whether the service carries a user token, which the calls on the user's behalf need.
    */
   public boolean hasClientCredentials() {
      return !TextUtils.isEmpty(clientKey) && !TextUtils.isEmpty(clientSecret);
   }

   public void fetch(final URL url, final JsonParser parser, final HttpHeader[] headers, final HeaderHandler... handlers) throws ErrorSyncableException {
      executeRequest("GET", url, parser, null, null, headers, handlers);
   }

   public void send(final URL url, final JsonParser parser, final HttpParameters params) throws ErrorSyncableException {
      executeRequest("POST", url, parser, params, null, null, null);
   }

   public void sendWithHeaders(final URL url, final JsonParser parser, final HttpParameters params, final HttpHeader[] headers) throws ErrorSyncableException {
      executeRequest("POST", url, parser, params, null, headers, null);
   }

   public void sendWithHandlers(final URL url, final JsonParser parser, final HttpParameters params, final HttpHeader[] headers, final HeaderHandler... handlers) throws ErrorSyncableException {
      executeRequest("POST", url, parser, params, null, headers, handlers);
   }

   /**
    * Posts the form fields and the files as multipart/form-data. Without files the fields go as a
    * plain form.
    */
   public void sendMultipart(final URL url, final JsonParser parser, final HttpParameters params, final HttpHeader[] headers, final FilePart[] files) throws ErrorSyncableException {
      if (files == null || files.length == 0) {
         executeRequest("POST", url, parser, params, null, headers, null);
      }
      else {
         executeRequest("POST", url, parser, null, new MultipartBody(params, files), headers, null);
      }
   }

   /**
    * Sends one request. Form fields (params) are signed and sent url-encoded unless a body is
    * given; a GET sends none of them.
    */
   public void executeRequest(final String method, final URL url, final JsonParser parser, final HttpParameters params, final RequestBody body, final HttpHeader[] headers, final HeaderHandler[] handlers) throws ErrorSyncableException {
      HttpURLConnection connection = null;
      try {
         connection = (HttpURLConnection) url.openConnection();
         connection.setRequestMethod(method);
         connection.setConnectTimeout(TIMEOUT_MILLIS);
         connection.setReadTimeout(TIMEOUT_MILLIS);
         connection.setRequestProperty("Accept", "application/json");
         if (headers != null) {
            for (final HttpHeader header : headers) {
               if (header != null) {
                  connection.setRequestProperty(header.name, header.value);
               }
            }
         }
         final boolean hasForm = body == null && params != null && !params.isEmpty() && !"GET".equals(method);
         byte[] form = null;
         // Signed before the content type is set: signpost would otherwise read the form body from
         // the connection, which an HttpURLConnection does not hand back; the fields go in as
         // additional parameters instead.
         sign(connection, hasForm ? params : null);
         if (hasForm) {
            form = formBody(params);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
         }
         else if (body != null) {
            connection.setRequestProperty("Content-Type", body.contentType());
         }
         if (form != null) {
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(form.length);
            try (OutputStream out = connection.getOutputStream()) {
               out.write(form);
            }
         }
         else if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = new BufferedOutputStream(connection.getOutputStream())) {
               body.writeTo(out);
            }
         }

         final int statusCode = connection.getResponseCode();
         if (statusCode >= 200 && statusCode < 300) {
            if (handlers != null) {
               for (final HeaderHandler handler : handlers) {
                  if (handler != null) {
                     handler.readResponse(connection);
                  }
               }
            }
            if (parser != null && statusCode != HttpURLConnection.HTTP_NO_CONTENT) {
               try (JsonReader reader = new JsonReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                  parser.parse(reader);
               }
            }
         }
         else {
            final HttpStatusCodeSyncableException exception = new HttpStatusCodeSyncableException(statusCode);
            final InputStream errorStream = connection.getErrorStream();
            if (errorStream != null) {
               try (JsonReader reader = new JsonReader(new InputStreamReader(errorStream, StandardCharsets.UTF_8))) {
                  (parser != null ? parser : new SkipParser()).parseErrors(exception, reader);
               }
               catch (final IOException | IllegalStateException ignored) {
                  // an error body that is not the JSON envelope leaves the exception without messages
               }
            }
            throw exception;
         }
      }
      catch (final IOException | OAuthException ex) {
         throw new ErrorSyncableException(ex);
      }
      finally {
         if (connection != null) {
            connection.disconnect();
         }
      }
   }

   private void sign(final HttpURLConnection connection, final HttpParameters form) throws OAuthException {
      final NonceSigningConsumer consumer = new NonceSigningConsumer(consumerKey, consumerSecret);
      if (hasClientCredentials()) {
         consumer.setTokenWithSecret(clientKey, clientSecret);
      }
      if (form != null) {
         // form fields take part in the signature, percent-encoded as OAuth wants them
         final HttpParameters encoded = new HttpParameters();
         for (final String key : form.keySet()) {
            for (final String value : form.get(key)) {
               encoded.put(key, value, true);
            }
         }
         consumer.setAdditionalParameters(encoded);
      }
      consumer.sign(connection);
   }

   private static byte[] formBody(final HttpParameters params) throws UnsupportedEncodingException {
      final StringBuilder form = new StringBuilder();
      for (final String key : params.keySet()) {
         for (final String value : params.get(key)) {
            if (form.length() > 0) {
               form.append('&');
            }
            form.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
         }
      }
      return form.toString().getBytes(StandardCharsets.UTF_8);
   }

   /**
    * The form fields and files of a multipart/form-data request.
    */
   static final class MultipartBody implements RequestBody {
      private final String         boundary = "----" + UUID.randomUUID().toString().replace("-", "");
      private final HttpParameters params;
      private final FilePart[]     files;

      MultipartBody(final HttpParameters params, final FilePart[] files) {
         this.params = params;
         this.files = files;
      }

      @Override
      public String contentType() {
         return "multipart/form-data; boundary=" + boundary;
      }

      @Override
      public void writeTo(final OutputStream out) throws IOException {
         if (params != null) {
            for (final String key : params.keySet()) {
               for (final String value : params.get(key)) {
                  write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + (value == null ? "" : value) + "\r\n");
               }
            }
         }
         for (final FilePart part : files) {
            if (part == null || part.file == null) {
               continue;
            }
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.name + "\"; filename=\"" + part.file.getName()
                  + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            try (InputStream in = new FileInputStream(part.file)) {
               final byte[] chunk = new byte[8192];
               int read;
               while ((read = in.read(chunk)) != -1) {
                  out.write(chunk, 0, read);
               }
            }
            write(out, "\r\n");
         }
         write(out, "--" + boundary + "--\r\n");
      }

      private static void write(final OutputStream out, final String text) throws IOException {
         out.write(text.getBytes(StandardCharsets.UTF_8));
      }
   }
}
