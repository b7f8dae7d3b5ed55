/*
 * Renders each relative time unit as the bare number directly followed by a one-letter unit
 * string, with no space in between. The now and half-minute cases output a fixed string and drop
 * the seconds count. The base class decides which of these methods runs and computes the count it
 * receives.
 */
package time.format;

import com.tippingcanoe.mydealz.R;

import time.format.base.RelativeTimeFormatter;
import app.remote.time.format.context.FormatContext;

public class OneLetterRelativeFormatter extends RelativeTimeFormatter {

    @Override
    public void appendDays(FormatContext formatContext,
                           StringBuilder builder,
                           long timeFrom,
                           long timeTo,
                           int days)
    {
        // For example, days = 3 gives "3" followed immediately by the one-letter day string.
        builder.append(days);
        builder.append(formatContext.context.getString(R.string.time_relative_one_letter_day));
    }

    @Override
    public void appendHours(FormatContext formatContext,
                            StringBuilder builder,
                            long timeFrom,
                            long timeTo,
                            int hours)
    {
        builder.append(hours);
        builder.append(formatContext.context.getString(R.string.time_relative_one_letter_hour));
    }

    @Override
    public void appendMinutes(FormatContext formatContext,
                              StringBuilder builder,
                              long timeFrom,
                              long timeTo,
                              int minutes)
    {
        builder.append(minutes);
        builder.append(formatContext.context.getString(R.string.time_relative_one_letter_minute));
    }

    @Override
    public void appendMonths(FormatContext formatContext,
                             StringBuilder builder,
                             long timeFrom,
                             long timeTo,
                             int months)
    {
        builder.append(months);
        builder.append(formatContext.context.getString(R.string.time_relative_one_letter_month));
    }

    @Override
    public void appendNow(FormatContext formatContext,
                          StringBuilder builder,
                          long timeFrom,
                          long timeTo,
                          int seconds)
    {
        // The seconds count is not shown; any duration under 30 seconds yields the same string.
        builder.append(formatContext.context.getString(R.string.time_relative_one_letter_now));
    }

    @Override
    public void appendHalfMinute(FormatContext formatContext,
                                 StringBuilder builder,
                                 long timeFrom,
                                 long timeTo,
                                 int seconds)
    {
        // Durations from 30 seconds up to one minute are shown with the one-minute string rather
        // than a number.
        builder.append(formatContext.context.getString(R.string.time_relative_one_letter_one_min));
    }

    @Override
    public void appendYears(FormatContext formatContext,
                            StringBuilder builder,
                            long timeFrom,
                            long timeTo,
                            int years)
    {
        // years is the calendar-year difference from the base class, not a count of elapsed
        // 365-day periods.
        builder.append(years);
        builder.append(formatContext.context.getString(R.string.time_relative_one_letter_year));
    }

}
