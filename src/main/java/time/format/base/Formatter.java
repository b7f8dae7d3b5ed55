/*
 * Shared contract for formatters that receive both timestamps plus a precomputed duration; the
 * elapsed and span interfaces both extend it.
 */
package time.format.base;

import app.remote.time.format.context.FormatContext;

public interface Formatter {

    /**
     * Appends the formatted output to the builder.
     */
    public void format(FormatContext formatContext,
                       StringBuilder builder,
                       long timeFrom,
                       long timeTo,
                       long duration);

}
