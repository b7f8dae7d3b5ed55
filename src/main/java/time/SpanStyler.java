package time;

import android.content.res.Resources;

import time.format.base.ElapsedFormatter;
import time.format.base.SimpleFormatter;

/**
 * Formats a recent date by the time elapsed since it (for example "5 hours, 14:30") and an older
 * one as a calendar date. A date is recent while it is less than relativeDays days old.
 */
public final class SpanStyler extends DateFormatter {

    public final ElapsedFormatter relativeFormatter;
    public final SimpleFormatter absoluteFormatter;
    public final int relativeDays;

    public SpanStyler(Resources resources, ElapsedFormatter relativeFormatter, SimpleFormatter absoluteFormatter, int relativeDays) {
        super(resources);
        this.relativeFormatter = relativeFormatter;
        this.absoluteFormatter = absoluteFormatter;
        this.relativeDays = relativeDays;
    }

    @Override
    protected void format(StringBuilder builder, long date, long now) {
        long elapsed = now - date;
        if (elapsed < relativeDays * 24L * 60 * 60 * 1000) {
            relativeFormatter.format(formatContext, builder, date, now, elapsed);
        } else {
            absoluteFormatter.format(formatContext, builder, date, now);
        }
    }
}
