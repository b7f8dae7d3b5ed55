package time;

import android.content.res.Resources;

import app.remote.time.format.context.FormatContext;

/**
 * Formats a point in time against the current time into a builder. The builder is cleared first,
 * so one builder can be reused for every call.
 */
public abstract class DateFormatter {

    public final FormatContext formatContext;

    protected DateFormatter(Resources resources) {
        this.formatContext = new FormatContext(resources);
    }

    public final void format(StringBuilder builder, long date) {
        builder.setLength(0);
        format(builder, date, System.currentTimeMillis());
    }

    /** Appends date, formatted against now, to builder. */
    protected abstract void format(StringBuilder builder, long date, long now);
}
