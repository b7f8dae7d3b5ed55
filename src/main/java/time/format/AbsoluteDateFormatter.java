/*
 * Writes the calendar date of the start timestamp as day plus month name, and adds the year only
 * when asked to or when the end timestamp falls in a different year. The end timestamp is used
 * only for that year check and for the optional time text added afterwards by the shared format
 * context.
 */
package time.format;

import android.text.format.Time;

import com.tippingcanoe.mydealz.R;

import time.format.base.SimpleFormatter;
import app.remote.time.format.context.FormatContext;

public final class AbsoluteDateFormatter implements SimpleFormatter {

    /**
     * Twelve string resources indexed by the 0-based month of android.text.format.Time, January at
     * 0.
     */
    public int[] monthNames;

    public boolean alwaysShowYear;
    public boolean appendTime;

    public AbsoluteDateFormatter(boolean shortMonthNames,
                                 boolean alwaysShowYear,
                                 boolean appendTime)
    {
        this.monthNames = shortMonthNames ? new int[] {
                R.string.time_january_short,
                R.string.time_february_short,
                R.string.time_march_short,
                R.string.time_april_short,
                R.string.time_may_short,
                R.string.time_june_short,
                R.string.time_july_short,
                R.string.time_august_short,
                R.string.time_september_short,
                R.string.time_october_short,
                R.string.time_november_short,
                R.string.time_december_short
        } : new int[] {
                R.string.time_january,
                R.string.time_february,
                R.string.time_march,
                R.string.time_april,
                R.string.time_may,
                R.string.time_june,
                R.string.time_july,
                R.string.time_august,
                R.string.time_september,
                R.string.time_october,
                R.string.time_november,
                R.string.time_december
        };

        this.alwaysShowYear = alwaysShowYear;
        this.appendTime = appendTime;
    }

    @Override
    public void format(FormatContext formatContext,
                       StringBuilder builder,
                       long timeFrom,
                       long timeTo)
    {
        // The Time object is created once and kept on the shared context, so later calls reuse it
        // instead of allocating.
        if (formatContext.time == null) {
            formatContext.time = new Time();
        }

        final Time time = formatContext.time;

        // The end year is read first because the same Time object is then overwritten with the
        // start time.
        time.set(timeTo);
        final int toYear = time.year;

        time.set(timeFrom);
        final int fromDay = time.monthDay;
        final int fromMonth = time.month;
        final int fromYear = time.year;

        final String monthName = formatContext.context.getString(monthNames[fromMonth]);

        // For example, with alwaysShowYear false, a start in December 2020 and an end in January
        // 2021 still include 2020, while both in 2021 leave the year out.
        if (alwaysShowYear || fromYear != toYear) {
            builder.append(formatContext.context.getString(R.string.time_absolute_date_year,
                                                           fromDay,
                                                           monthName,
                                                           fromYear));
        } else {
            builder.append(formatContext.context.getString(R.string.time_absolute_date,
                                                           fromDay,
                                                           monthName));
        }

        // A single space separates the date from the time text that the context writes.
        if (appendTime) {
            builder.append(" ");
            formatContext.appendTime(builder, timeFrom, timeTo);
        }
    }

}
