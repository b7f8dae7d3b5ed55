package time.format.base;

import app.remote.time.format.context.FormatContext;

/**
 * <p>Formats a timestamp, using a second timestamp as reference.</p>
 */
public interface SimpleFormatter {

    /**
     * Appends the formatted output to the builder.
     */
    public void format(FormatContext formatContext,
                       StringBuilder builder,
                       long timeFrom,
                       long timeTo);

}
