/*
 * Selects one unit for an elapsed duration and delegates the wording to a subclass hook for that
 * unit, passing a count derived from the timestamps. The duration picks the now and half-minute
 * cases directly; for minutes, hours and days the start's offset into the current minute, hour or
 * day is added before comparing, so the test tracks boundaries crossed rather than raw length.
 * Longer spans use calendar months and years read through the shared Time object on the format
 * context. Each path calls exactly one hook and returns.
 */
package time.format.base;

import android.text.format.Time;

import app.remote.time.format.context.FormatContext;

/**
 * <p>Picks the coarsest unit (now, half minute, minutes, hours, days, months, years)
 * that fits the elapsed duration.</p>
 */
public abstract class RelativeTimeFormatter implements ElapsedFormatter {

    /**
     * seconds is the difference in whole seconds between the two timestamps.
     */
    public abstract void appendNow(FormatContext formatContext,
                                   StringBuilder builder,
                                   long timeFrom,
                                   long timeTo,
                                   int seconds);

    public abstract void appendHalfMinute(FormatContext formatContext,
                                          StringBuilder builder,
                                          long timeFrom,
                                          long timeTo,
                                          int seconds);

    public abstract void appendMinutes(FormatContext formatContext,
                                       StringBuilder builder,
                                       long timeFrom,
                                       long timeTo,
                                       int minutes);

    public abstract void appendHours(FormatContext formatContext,
                                     StringBuilder builder,
                                     long timeFrom,
                                     long timeTo,
                                     int hours);

    public abstract void appendDays(FormatContext formatContext,
                                    StringBuilder builder,
                                    long timeFrom,
                                    long timeTo,
                                    int days);

    public abstract void appendMonths(FormatContext formatContext,
                                      StringBuilder builder,
                                      long timeFrom,
                                      long timeTo,
                                      int months);

    public abstract void appendYears(FormatContext formatContext,
                                     StringBuilder builder,
                                     long timeFrom,
                                     long timeTo,
                                     int years);

    @Override
    public void format(FormatContext formatContext,
                       StringBuilder builder,
                       long timeFrom,
                       long timeTo,
                       long duration)
    {
        if (duration < 30 * 1000) {
            appendNow(formatContext,
                      builder,
                      timeFrom,
                      timeTo,
                      (int)(timeTo / 1000 - timeFrom / 1000));
            return;
        } else if (duration < 60 * 1000) {
            appendHalfMinute(formatContext,
                             builder,
                             timeFrom,
                             timeTo,
                             (int)(timeTo / 1000 - timeFrom / 1000));
            return;
        }

        // For example, a start 50 s into a minute with a 90 s duration gives 50,000 + 90,000 =
        // 140,000 < 3,600,000, and the minute count is 2 because two minute boundaries are
        // crossed.
        if (timeFrom % 60_000 + duration < 60 * 60 * 1000) {
            appendMinutes(formatContext,
                          builder,
                          timeFrom,
                          timeTo,
                          (int)(timeTo / (60 * 1000) - timeFrom / (60 * 1000)));
            return;
        }

        // Minute and hour offsets use the raw epoch value; for example, a start 30 minutes into an
        // hour with a 2-hour duration passes and yields 2 hours.
        if ((timeFrom % 3_600_000L + duration) < 24 * 60 * 60 * 1000) {
            appendHours(formatContext,
                        builder,
                        timeFrom,
                        timeTo,
                        (int)(timeTo / (60 * 60 * 1000) - timeFrom / (60 * 60 * 1000)));
            return;
        }

        // The limit is 31 days, so anything that passes is reported in days rather than months.
        if ((timeFrom % 86_400_000 + duration) < 31L * 24 * 60 * 60 * 1000) {
            // Both timestamps are shifted by the same offset, taken at timeTo, so the difference
            // counts local midnights crossed.
            final long offset = formatContext.zoneOffset(timeTo);
            final int days = (int)((timeTo + offset) / (24 * 60 * 60 * 1000) -
                                   (timeFrom + offset) / (24 * 60 * 60 * 1000));

            appendDays(formatContext, builder, timeFrom, timeTo, days);
            return;
        }

        // The Time object is created once and kept on the shared context, so later calls reuse it.
        if (formatContext.time == null) {
            formatContext.time = new Time();
        }

        final Time time = formatContext.time;

        time.set(timeFrom);
        int months = time.month;
        int years = time.year;

        time.set(timeTo);
        // Time.month is 0-based; from November 2020 (10) to February 2021 (1) this gives 1 + 12 *
        // 1 - 10 = 3 months.
        months = time.month + 12 * (years < time.year ? time.year - years : 0) - months;
        // years becomes the plain calendar-year difference, so January 2020 to March 2021 gives 14
        // months and therefore 1 year.
        years = time.year - years;

        if (months < 12) {
            appendMonths(formatContext, builder, timeFrom, timeTo, months);
            return;
        } else {
            appendYears(formatContext, builder, timeFrom, timeTo, years);
            return;
        }
    }

}
