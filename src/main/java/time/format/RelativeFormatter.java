/*
 * Renders relative times with localized plural strings chosen by the count the base class passes
 * in. For the day and hour units it also appends ", " and the time text that the format context
 * writes, so those results carry a clock time, while minutes, months and years show only the
 * quantity. The now and half-minute cases use fixed strings and ignore the seconds count.
 */
package time.format;

import com.tippingcanoe.mydealz.R;

import time.format.base.RelativeTimeFormatter;
import app.remote.time.format.context.FormatContext;

public class RelativeFormatter extends RelativeTimeFormatter {

    @Override
    public void appendDays(FormatContext formatContext,
                           StringBuilder builder,
                           long timeFrom,
                           long timeTo,
                           int days)
    {
        // The count is passed twice: once to select the plural form and once as the format
        // argument shown in the text.
        builder.append(formatContext.context.getQuantityString(R.plurals.time_relative_day,
                                                               days,
                                                               days));

        builder.append(", ");
        // The context receives both timestamps and decides which time text to write after the
        // separator.
        formatContext.appendTime(builder, timeFrom, timeTo);
    }

    @Override
    public void appendHours(FormatContext formatContext,
                            StringBuilder builder,
                            long timeFrom,
                            long timeTo,
                            int hours)
    {
        builder.append(formatContext.context.getQuantityString(R.plurals.time_relative_hour,
                                                               hours,
                                                               hours));

        builder.append(", ");
        formatContext.appendTime(builder, timeFrom, timeTo);
    }

    @Override
    public void appendMinutes(FormatContext formatContext,
                              StringBuilder builder,
                              long timeFrom,
                              long timeTo,
                              int minutes)
    {
        // No time is appended here, since the result is already within the same hour.
        builder.append(formatContext.context.getQuantityString(R.plurals.time_relative_minute,
                                                               minutes,
                                                               minutes));
    }

    @Override
    public void appendMonths(FormatContext formatContext,
                             StringBuilder builder,
                             long timeFrom,
                             long timeTo,
                             int months)
    {
        // months is below 12 whenever this runs, because the base class switches to years at 12.
        builder.append(formatContext.context.getQuantityString(R.plurals.time_relative_month,
                                                               months,
                                                               months));
    }

    @Override
    public void appendNow(FormatContext formatContext,
                          StringBuilder builder,
                          long timeFrom,
                          long timeTo,
                          int seconds)
    {
        // Used for durations under 30 seconds, whatever the exact seconds value.
        builder.append(formatContext.context.getString(R.string.time_relative_now));
    }

    @Override
    public void appendHalfMinute(FormatContext formatContext,
                                 StringBuilder builder,
                                 long timeFrom,
                                 long timeTo,
                                 int seconds)
    {
        // Used for durations from 30 seconds up to just under a minute.
        builder.append(formatContext.context.getString(R.string.time_relative_half_minute));
    }

    @Override
    public void appendYears(FormatContext formatContext,
                            StringBuilder builder,
                            long timeFrom,
                            long timeTo,
                            int years)
    {
        builder.append(formatContext.context.getQuantityString(R.plurals.time_relative_year,
                                                               years,
                                                               years));
    }

}
