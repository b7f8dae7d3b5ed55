/*
 * Splits a duration in milliseconds into days, hours, minutes and seconds and fills a string
 * resource chosen by size: minutes for under an hour, hours for under a day, days otherwise. The
 * subclass supplies the three resource ids, and each resource must accept the number of arguments
 * passed for its tier, two, three or four. Only the duration is used; the timestamps are ignored.
 */
package time.format.base;

import app.remote.time.format.context.FormatContext;

/**
 * <p>Formats a period of time (between two timestamps and their difference)
 * with a days remaining / hours remaining / minutes remaining pattern</p>
 */
public abstract class CountdownFormatter implements SpanFormatter {

    /**
     * Each id must name a format string taking days, hours, minutes and seconds in that order.
     */
    public abstract int dayResId();
    /**
     * Each id must name a format string taking hours, minutes and seconds in that order.
     */
    public abstract int hourResId();
    /**
     * Each id must name a format string taking minutes and seconds in that order.
     */
    public abstract int minuteResId();

    @Override
    public void format(FormatContext formatContext,
                       StringBuilder builder,
                       long timeFrom,
                       long timeTo,
                       long duration)
    {
        // Each part is taken modulo the next larger unit, so the values are remainders, not
        // totals.
        final long durationSeconds = duration / 1000 % 60;
        final long durationMinutes = duration / (60 * 1000) % 60;

        // For example, 3,725,000 ms is at least an hour, so the hour branch runs with hours 1,
        // minutes 62 % 60 = 2 and seconds 3,725 % 60 = 5.
        if (duration < (60 * 60 * 1000)) {
            builder.append(formatContext.context.getString(minuteResId(),
                                                           durationMinutes,
                                                           durationSeconds));
        } else {
            final long durationHours = duration / (60 * 60 * 1000) % 24;
            if (duration < (24 * 60 * 60 * 1000)) {
                builder.append(formatContext.context.getString(hourResId(),
                                                               durationHours,
                                                               durationMinutes,
                                                               durationSeconds));
            } else {
                // Days are not wrapped, so 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
                // second.
                final long durationDays = duration / (24 * 60 * 60 * 1000);
                builder.append(formatContext.context.getString(dayResId(),
                                                               durationDays,
                                                               durationHours,
                                                               durationMinutes,
                                                               durationSeconds));
            }
        }
    }

}
