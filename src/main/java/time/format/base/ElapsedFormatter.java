package time.format.base;

/**
 * <p>Formats a period of time that started at a specific timestamp and has no defined end.</p>
 */
public interface ElapsedFormatter extends Formatter {
}
