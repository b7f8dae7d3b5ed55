package time;

import android.content.res.Resources;

import time.format.base.SpanFormatter;

/**
 * Formats a future date by the time left until it, as a countdown.
 */
public final class CountdownDateFormatter extends DateFormatter {

    public final SpanFormatter formatter;

    public CountdownDateFormatter(Resources resources, SpanFormatter formatter) {
        super(resources);
        this.formatter = formatter;
    }

    @Override
    protected void format(StringBuilder builder, long date, long now) {
        formatter.format(formatContext, builder, now, date, date - now);
    }
}
