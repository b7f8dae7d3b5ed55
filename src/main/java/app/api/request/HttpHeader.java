package app.api.request;

/**
 * One request header: a name and its value.
 */
public class HttpHeader {
   public final String name;
   public final String value;

   public HttpHeader(final String name, final String value) {
      this.name = name;
      this.value = value;
   }
}
