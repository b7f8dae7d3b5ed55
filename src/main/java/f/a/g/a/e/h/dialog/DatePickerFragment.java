/*
 * Date picker dialog whose day is read in Berlin time and reported to its parent fragment as
 * milliseconds. The lower bound is the start of the current day when created with fromNow, the
 * upper bound is one year ahead, and both bounds are shifted by the difference between the Berlin
 * and device time zones.
 */
package f.a.g.a.e.h.dialog;

import androidx.appcompat.app.AppCompatDialogFragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.Time;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import java.util.TimeZone;


public class DatePickerFragment extends AppCompatDialogFragment implements DatePickerDialog.OnDateSetListener
{
    public DateSelectionListener listener;
    
    /**
     * Berlin offset minus device offset in milliseconds at dialog creation; with Berlin at +1h and
     * the device at UTC it is 3600000.
     */
    public long timeZoneOffset;
    
    /**
     * Shared between onCreateDialog and onDateSet, so a date can only be converted after the
     * dialog was created.
     */
    public Time time;

    public static DatePickerFragment newInstance(final boolean fromNow)
    {
        final DatePickerFragment frag;
        
        if (fromNow)
        {
            // When fromNow is false no arguments are set, and onCreateDialog treats a null bundle
            // as having no minimum.
            final long minStartTimeInMillis = System.currentTimeMillis();
            frag = new DatePickerFragment();
            Bundle args = new Bundle(1);
            args.putLong("arg:minStartTimeInMillis", minStartTimeInMillis);
            frag.setArguments(args);
        }
        else
        {
            frag = new DatePickerFragment();
        }
        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Fragment f = getParentFragment();
        try
        {
            // The parent fragment must implement DateSelectionListener, or the cast fails and is
            // rethrown with a message.
            listener = (DateSelectionListener) f;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(f.toString()
                    + " must implement DatePickerFragment.OnDateSetListener.");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        time = new Time("Europe/Berlin");

        Bundle extras = getArguments();
        boolean isStart = extras != null && extras.containsKey("arg:minStartTimeInMillis");

        if (isStart)
        {
            time.set(extras.getLong("arg:minStartTimeInMillis"));
        }
        else
        {
            time.setToNow();
        }
        // Zeroing the time of day makes the minimum the start of the day in Berlin rather than the
        // current moment.
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        time.normalize(true);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, time.year,
                time.month, time.monthDay);
        DatePicker datePicker = datePickerDialog.getDatePicker();

        long now = System.currentTimeMillis();
        final TimeZone from = TimeZone.getTimeZone("Europe/Berlin");
        final TimeZone to = TimeZone.getDefault();
        timeZoneOffset = from.getOffset(now) - to.getOffset(now);

        if (isStart)
        {
            // Midnight in Berlin is 23:00 UTC the day before; adding the 1h offset gives 00:00
            // UTC, so a UTC device shows the same calendar day as its first allowed date.
            datePicker.setMinDate(time.toMillis(true) + timeZoneOffset);
        }
        // setToNow replaces the midnight values, so the maximum is one year from the current
        // moment, not from midnight.
        time.setToNow();
        time.year += 1;
        time.normalize(true);
        datePicker.setMaxDate(time.toMillis(true) + timeZoneOffset);
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // The result is reported only while the picker view is shown and a listener is attached.
        if (view.isShown() && listener != null)
        {
            // Hour, minute and second still hold the values set by setToNow in onCreateDialog, so
            // the result is the chosen day at that Berlin time of day.
            time.year = year;
            time.month = monthOfYear;
            time.monthDay = dayOfMonth;
            time.normalize(true);
            
            // The picked calendar day is already read in Berlin time: only the bounds are shifted.
            long millis = time.toMillis(true);
            listener.onDateSelected(millis);
        }
    }

    public interface DateSelectionListener
    {
        public void onDateSelected(final long millis);
    }
}
