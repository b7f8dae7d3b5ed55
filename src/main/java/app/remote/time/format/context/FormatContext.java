package app.remote.time.format.context;

import android.content.res.Resources;
import android.text.format.Time;

import java.util.Locale;
import java.util.TimeZone;

/**
 * What the time formatters share while formatting: the resources their texts come from and a
 * cached Time that they may reuse.
 */
public final class FormatContext {

    /** The resources that hold the formatters' strings and plurals. */
    public final Resources context;

    /** A Time that formatters reuse between calls; null until one sets it. */
    public Time time;

    public FormatContext(Resources resources) {
        this.context = resources;
    }

    /** The offset of the local time zone from UTC at the given time, in milliseconds. */
    public long zoneOffset(long millis) {
        return TimeZone.getDefault().getOffset(millis);
    }

    /** Appends the local time of day of timeFrom as hours and minutes, e.g. "09:05". */
    public void appendTime(StringBuilder builder, long timeFrom, long timeTo) {
        final Time clock = new Time();
        clock.set(timeFrom);
        builder.append(String.format(Locale.ROOT, "%02d:%02d", clock.hour, clock.minute));
    }
}
