package app.api.request;

/**
 * Builds the "Pepper-JSON-Format" header: comma-separated name=value pairs that tell the server
 * how much of each object to return. It writes into the given StringBuilder, which it empties
 * first, so the caller must read anything it needs out of that builder beforehand.
 */
public class FormatHeaderBuilder {
   public static final String HEADER_NAME = "Pepper-JSON-Format";

   private final StringBuilder builder;

   public FormatHeaderBuilder(final StringBuilder builder) {
      this.builder = builder;
      builder.setLength(0);
   }

   public FormatHeaderBuilder add(final String name, final String value) {
      if (builder.length() > 0) {
         builder.append(',');
      }
      builder.append(name).append('=').append(value);
      return this;
   }

   /**
    * Asks for text fields as HTML.
    */
   public FormatHeaderBuilder includeFormattedText() {
      return add("formatted_text", "html");
   }

   /**
    * Asks for error messages with their numeric codes.
    */
   public FormatHeaderBuilder includeMessageCode() {
      return add("message", "with_code");
   }

   public HttpHeader buildHeader() {
      return new HttpHeader(HEADER_NAME, builder.toString());
   }

   public HttpHeader[] buildHeaders() {
      return new HttpHeader[] { buildHeader() };
   }
}
