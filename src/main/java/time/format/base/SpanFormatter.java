package time.format.base;

/**
 * <p>Formats a time period with an absolute beginning and an end.</p>
 */
public interface SpanFormatter extends Formatter {
}
