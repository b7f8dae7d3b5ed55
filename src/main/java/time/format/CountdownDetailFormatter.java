/*
 * Supplies the detail-screen string resources for days, hours and minutes to the shared countdown
 * logic in its base class.
 */
package time.format;

import com.tippingcanoe.mydealz.R;

import time.format.base.CountdownFormatter;

public class CountdownDetailFormatter extends CountdownFormatter {

    @Override
    public int dayResId() {
        return R.string.time_event_countdown_detail_days;
    }

    @Override
    public int hourResId() {
        return R.string.time_event_countdown_detail_hours;
    }

    @Override
    public int minuteResId() {
        return R.string.time_event_countdown_detail_minutes;
    }

}
