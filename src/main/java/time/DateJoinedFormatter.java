package time;

import android.content.res.Resources;

import time.format.base.SimpleFormatter;

/**
 * Formats a date as a calendar date (for example when a user joined), against the current time.
 */
public final class DateJoinedFormatter extends DateFormatter {

    public final SimpleFormatter formatter;

    public DateJoinedFormatter(Resources resources, SimpleFormatter formatter) {
        super(resources);
        this.formatter = formatter;
    }

    @Override
    protected void format(StringBuilder builder, long date, long now) {
        formatter.format(formatContext, builder, date, now);
    }
}
