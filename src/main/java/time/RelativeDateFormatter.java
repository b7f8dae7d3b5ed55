package time;

import android.content.res.Resources;

import time.format.base.ElapsedFormatter;

/**
 * Formats a past date by the time elapsed since it, for example "5m".
 */
public final class RelativeDateFormatter extends DateFormatter {

    public final ElapsedFormatter formatter;

    public RelativeDateFormatter(Resources resources, ElapsedFormatter formatter) {
        super(resources);
        this.formatter = formatter;
    }

    @Override
    protected void format(StringBuilder builder, long date, long now) {
        formatter.format(formatContext, builder, date, now, now - date);
    }
}
